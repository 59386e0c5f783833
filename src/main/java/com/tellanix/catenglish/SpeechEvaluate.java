/*
 * Binds a shared Handler to the Looper of the thread that calls init, so tasks posted to it later
 * run on that thread; it logs a ready line once bound.
 */
package com.tellanix.catenglish;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class SpeechEvaluate {

    // 语音评测线程的 Handler，评测任务都交给它
    static Handler handler;

    // 在 initThirdSdk 准备好 Looper 的线程上调用
    public static void init() {
        handler = new Handler(Looper.myLooper());
        Log.d("catenglish", "SpeechEvaluate: ready");
    }
}
