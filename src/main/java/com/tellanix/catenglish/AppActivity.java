/*
 * Stores the running activity and the launching link's adsid query value in static fields, then
 * runs Utility.initDefault. A launch without a link leaves adsid as an earlier launch set it. A
 * link without the parameter sets it to null.
 */
package com.tellanix.catenglish;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    public static AppActivity app;
    public static String adsid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        Uri link = getIntent().getData();
        if (link != null) {
            adsid = link.getQueryParameter("adsid");
        }
        Utility.initDefault(this, getApplication());
        Log.d("catenglish", "onCreate: initDefault done, adsid=" + adsid);
    }
}
