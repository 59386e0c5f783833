// Stand-in for the Cocos2d-x engine's helper (the engine is not rebuilt here).
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {

    public static void initCocos2dxAccelerometer() {
        Log.d("cocos2dx", "accelerometer started");
    }
}
