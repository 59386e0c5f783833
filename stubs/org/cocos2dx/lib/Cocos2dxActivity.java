// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): no GL view runs,
// and the UI thread stands for the GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public void initCocos2dxOrientationHelper() {
        Log.d("cocos2dx", "orientation helper started");
    }
}
