/*
 * Static helpers that act through the running activity held in AppActivity.app, so that field must
 * be set before any method here is called. They cover several jobs: opening store pages, the
 * dialer, the settings screen and the browser; reading device, version, channel and network facts;
 * downloading and installing an APK; unzipping on a worker thread; and starting Sentry and other
 * SDKs. getMarketPackage picks an app store package from the build channel, then from the device
 * brand. goAppStoreDetail and goUpdate check that package with isAvailable before calling
 * launchAppDetail, and goUpdate falls back to downloadUpdate. initSentry tags events with the
 * results of getVersion, getChannel and getSystemModel.
 */
package com.tellanix.catenglish;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.EnvUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;
import com.vector.update_app.utils.AppUpdateUtils;

import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.android.core.SentryAndroid;
import io.sentry.protocol.User;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Utility {

    /**
     * finishAffinity closes this task's activities, then System.exit(0) ends the process so no
     * background thread or engine state survives.
     */
    public static void exitApp() {
        AppActivity.app.finishAffinity();
        System.exit(0);
    }

    public static void callPhone(String strPhone){
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed and
        // the user still confirms the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+strPhone));
        AppActivity.app.startActivity(intent);

    }
    public static void gotoAppDetail() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme makes the settings screen open this app's own detail page.
        intent.setData(Uri.parse("package:" + AppActivity.app.getPackageName()));
        AppActivity.app.startActivity(intent);
    }

    public static void showFeedback(int isShowQQ) {
        goAppStoreDetail();
    }

    public static void goAppStoreDetail() {
        String packageName = getMarketPackage();
        if(packageName!=null && isAvailable(packageName))
            launchAppDetail(AppActivity.app.getPackageName(),packageName);
        else {
            String url = "market://details?id=" + AppActivity.app.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            AppActivity.app.startActivity(intent);
        }
    }
    /**
     * Same flow as the overload above, but for any package given by the caller rather than this
     * app.
     */
    public static void goAppStoreDetail(String packageName) {
        String marketPackage = getMarketPackage();
        if(marketPackage!=null && isAvailable(marketPackage))
            launchAppDetail(packageName, marketPackage);
        else {
            String url = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            AppActivity.app.startActivity(intent);
        }
    }
    /**
     * The URL is opened as given, so the caller builds the full deep link.
     */
    public static void goAppStoreDetailByMiDeeplink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        AppActivity.app.startActivity(intent);
    }

    public static void launchApp(String packageName) {
        Log.d("catenglish", "launchApp: " + packageName);
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // activity, and then nothing happens.
        Intent intent = AppActivity.app.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            AppActivity.app.startActivity(intent);
        }
    }

    // 调用应用市场打开app详情
    // packageName 为需要打开详情的对应应用的包名
    // appPackageName 传入应用商店的包名（如 com.huawei.appmarket）
    public static void launchAppDetail(String packageName, String appPackageName) {
        // Every failure inside, including a null appPackageName reaching equals or no activity for
        // the intent, is caught and only logged.
        try {
            if (TextUtils.isEmpty(packageName))
                return;
            if(appPackageName.equals("com.huawei.appmarket")){
                Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage("com.huawei.appmarket");
                intent.putExtra("APP_PACKAGENAME", packageName);
                AppActivity.app.startActivity(intent);
            }else {
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // If appPackageName is empty, no package is set and any market handler may answer.
                if (!TextUtils.isEmpty(appPackageName))
                    intent.setPackage(appPackageName);
                // NEW_TASK is added on this branch only.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppActivity.app.startActivity(intent);
            }
        } catch (Exception anfe) {
            Log.e("catenglish", "launchAppDetail failed", anfe);
        }
    }

    public static boolean isAvailable(String packageName) {
        final PackageManager packageManager = AppActivity.app.getPackageManager();// 获取packagemanager
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            if(packageManager.getPackageInfo(packageName, 0)!=null )
                return true;
            else
                return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public static void showToast(String message){
        // Toasts must be shown from the UI thread, so the work is posted there and callers on any
        // thread can use this.
        AppActivity.app.runOnUiThread(() -> {
            Toast toast = Toast.makeText(AppActivity.app.getApplicationContext(), message,Toast.LENGTH_SHORT);
            toast.show();
        });
    }
    public static void playVibrate(int ms){
        Vibrator vibrator = (Vibrator) AppActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
        // The value is in milliseconds, for example 200 gives a short buzz.
        vibrator.vibrate(ms);//震动ms毫秒
    }
    public static String getServerEnv() {
        return "prod";
    }

    public static int getPhoneVolume() {
        AudioManager audioManager = (AudioManager)AppActivity.app.getSystemService(Context.AUDIO_SERVICE);
        int currentVol = 0;
        if (null != audioManager) {
            // The float cast avoids integer division. A level of 7 out of 15 gives 46.67, and ceil
            // makes it 47, so any level above zero reports at least 1.
            currentVol = (int) Math.ceil((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100);
        }
        Log.d("catenglish", "getPhoneVolume: "+currentVol + "---" +audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        return currentVol;
    }


    public static void copyString(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppActivity.app.getSystemService(Context.CLIPBOARD_SERVICE);
        // ClipData.newPlainText wraps the text with a fixed label, and the clip is set only when
        // the service exists.
        ClipData clip = ClipData.newPlainText("Label", text);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }
    public static int isQQAppInstalled() {
        // Presence is a 0/1 int rather than a boolean, like the other install checks here.
        if(isAvailable("com.tencent.mobileqq"))
            return 1;
        else
            return 0;
    }

    public static int isWxAppInstalled() {
        // The WeChat SDK decides whether its app is installed; the result becomes 1 or 0.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(AppActivity.app,"YOUR_WX_APP_ID");
        boolean isInstalled = msgApi.isWXAppInstalled();
        return isInstalled ? 1 : 0;
    }

    public static int isAlipayAppInstalled() {
        if(isAvailable("com.eg.android.AlipayGphone"))
            return 1;
        else
            return 0;
    }


    public static String getChannel2() {
        return "yingyongbao";
    }

    public static String getChannel() {
        // "unknown" is kept only when the package lookup fails; otherwise the APP_CHANNEL
        // meta-data value is returned as it is.
        String channel = "unknown";
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = AppActivity.app.getPackageManager().getApplicationInfo(AppActivity.app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            channel = metaData.getString("APP_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("catenglish", "getChannel failed", e);
        }

        Log.d("catenglish", "getChannel: "+ channel);
        return channel;
    }
    // 获取包名
    public static String getPackageName() {
        return AppActivity.app.getPackageName();
    }

    // 获取设备型号
    public static String getSystemModel(int type) {
        String model = Build.MODEL;
        Log.d("catenglish", "getSystemModel: " +model );
        return model;
    }

    // 获取系统版本号
    public static String getSystemVersion(int type) {
        String version = Build.VERSION.RELEASE; //系统版本
        Log.d("catenglish", "getSystemVersion: " +version );
        return version;
    }


    // 版本号转为数字：首段原样，其余每段补足两位，如 1.3.38 => 10338
    public static  int getVersion(int type) {
        PackageManager manager = AppActivity.app.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo info = manager.getPackageInfo(AppActivity.app.getPackageName(), 0);
            String[] parts = info.versionName.split("\\.");
            StringBuilder code = new StringBuilder();

            for(int i=0;i<parts.length;i++)
            {
                int num = Integer.parseInt(parts[i]);
                // The first segment gets no padding, so the result keeps its leading digits as
                // written.
                if(i==0)
                    code = new StringBuilder(String.valueOf(num));
                else
                    code.append(String.format(Locale.ROOT, "%02d", num));
            }
            // versionCode stays 0 when the package lookup fails.
            versionCode = Integer.parseInt(code.toString());

            Log.i("catenglish","get version: " +versionCode + ", string:" +info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("catenglish", "getVersion failed", e);
        }
        Log.d("catenglish", "getVersion: " +versionCode );
        return versionCode;
    }

    public static long getVersion2(){
        return 10338;
    }

    public static String getDevice(int type){
        Configuration configuration = AppActivity.app.getResources().getConfiguration();
        int screenLayout = configuration.screenLayout;

        // The size bits are masked out and compared, so both LARGE and XLARGE screens count as
        // "pad".
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            return "pad";
        } else {
            return "phone";
        }
    }

    public static void  downloadUpdate(String strUrl){

        Log.d("catenglish", "downloadUpdate() called");
        UpdateAppBean updateAppBean = new UpdateAppBean();
        updateAppBean.setApkFileUrl(strUrl);

        String filestr = "";
        // Internal cache is used only when external storage is unmounted and removable; in every
        // other case the external cache directory is tried first.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
            filestr = AppActivity.app.getCacheDir().getAbsolutePath();
        }else {
            try {
                // requireNonNull throws if the external cache directory is unavailable; the catch
                // leaves filestr empty, and the public Downloads directory is then used.
                Objects.requireNonNull(AppActivity.app.getExternalCacheDir());
                filestr = AppActivity.app.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                Log.e("catenglish", "downloadUpdate failed", e);
            }

            if (TextUtils.isEmpty(filestr)) {
                filestr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        updateAppBean.setTargetPath(filestr);


        // The library downloads through UpdateAppHttpUtil, so network behaviour is set there.
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        // The callbacks below drive HProgressDialogUtils: the dialog is shown on start, updated on
        // progress and closed on error or finish.
        UpdateAppManager.download(AppActivity.app, updateAppBean, new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {

                // The false argument is passed to the dialog helper together with the Chinese
                // title meaning "download progress".
                HProgressDialogUtils.showHorizontalProgressDialog(AppActivity.app, "下载进度", false);
                Log.d("catenglish", "onStart() called");
            }

            @Override
            public void setMax(long totalSize) {

                Log.d("catenglish", "setMax() called with: totalSize = [" + totalSize + "]");
            }

            @Override
            public void onProgress(float progress, long totalSize) {

                // progress is multiplied by 100 and rounded, so 0.456 becomes 46 on the dialog.
                HProgressDialogUtils.setProgress(Math.round(progress*100));
                Log.d("catenglish", "onProgress() called with: progress = [" + progress + "], totalSize = [" + totalSize + "]");
            }

            @Override
            public void onError(String msg) {

                HProgressDialogUtils.cancel();
                Log.e("catenglish", "onError() called with: msg = [" + msg + "]");
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File apkFile) {

                Log.d("catenglish", "onInstallAppAndAppOnForeground() called with: file = [" + apkFile + "]");
                // Returning true after installApp reports that the install step was handled here.
                AppUpdateUtils.installApp(AppActivity.app, apkFile);
                return true;
            }

            @Override
            public boolean onFinish(File file) {
                HProgressDialogUtils.cancel();
                Log.d("catenglish", "onFinish() called with: file = [" + file.getAbsolutePath() + "]");
                return true;
            }
        });

    }

    public static void goUpdate(String url){
        String packageName = getMarketPackage();

        // The Xiaomi market package is excluded here, so on those devices the APK is downloaded
        // directly even when that store is installed.
        if(packageName!=null && isAvailable(packageName) && !packageName.equals("com.xiaomi.market"))
            launchAppDetail(AppActivity.app.getPackageName(),packageName);
        else
            downloadUpdate(url);

    }
    public static boolean isDebugVersion(){
        try {
            int flag = AppActivity.app.getApplicationInfo().flags;
            // FLAG_DEBUGGABLE is set from the manifest's debuggable attribute, which is what a
            // debug build turns on.
            if ((flag & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
            else
                return false;
        } catch (Exception e) {
            Log.e("catenglish", "isDebugVersion failed", e);
            return false;
        }
    }

    public static void openWxSmall(String userName,String path){
        IWXAPI api = WXAPIFactory.createWXAPI(AppActivity.app, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        // Only the release build of the mini program is opened.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);

    }

    public static void unzip(String strTarget,String unzipPath){
        try {
            // unzipmain only starts a thread, so this catch sees only errors from starting it;
            // unzip errors are reported from inside the thread.
            unzipmain(strTarget,unzipPath);
        }catch (Exception e) {
            Log.e("catenglish", "unzip failed", e);
        }
    }
    public static void unzipmain(String strTarget,String unzipPath){
        // Extraction runs off the calling thread. Each outcome is posted to the Cocos GL thread,
        // because the JS engine must be called from there.
        new Thread(() -> {
            try {
                ZipUtils.UnZipFolder(strTarget, unzipPath);
                // The JS side gets the archive path and 1 on success.
                AppActivity.app.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("cc.vv.file.unzipResult(\"" + escapeJsString(strTarget) + "\",1)"));

            } catch (Exception e) {
                Log.e("catenglish", "unzip failed", e);
                //打印异常信息
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                String strErr = sw.toString();
                // On failure the JS side gets the full stack trace text in place of the path and
                // 0.
                AppActivity.app.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString("cc.vv.file.unzipResult(\"" + escapeJsString(strErr) + "\",0)"));
            }
        }).start();
    }

    // 转义后放入 JS 双引号字符串
    private static String escapeJsString(String value) {
        if (value == null)
            return null;
        // Backslashes are doubled first, so the escapes added later are not escaped again: a"b
        // becomes a\"b. Newlines and carriage returns are escaped because a raw line break would
        // end the JS string literal.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    public static String uuid(){
        // A new random UUID is created on each call, so it is not a stable device id.
        return UUID.randomUUID().toString();
    }

    public static String getOAId(){
        return OAIdUtils.getOAId();
    }

    public static boolean fileExists(String strPath){
        boolean res = false;
        try{
            // Any exception from building or checking the File, such as a null path, gives false.
            File file=new File(strPath);
            if(file.exists()){
                res = true;
            }
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    public static void openUrlByBrowser( String sUrl){

        try {
            Uri uri = Uri.parse(sUrl);
            // If parsing gives no URI, the method returns without opening anything.
            if (uri == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            // NEW_TASK, CLEAR_TOP and EXCLUDE_FROM_RECENTS together open the page in a separate
            // task that stays out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 系统默认浏览器全屏显示
                intent.putExtra("android.intent.extra.FULLSCREEN", true);
                intent.putExtra("com.android.browser.fullscreen", true);
                // These extras are only hints; a browser that does not know them ignores them.
                intent.putExtra("fullscreen", true);
            }
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            AppActivity.app.startActivity(intent);
        } catch (Exception e) {
            // 跳转失败，请检查
            Log.e("catenglish", "openUrlByBrowser failed", e);
            return;
        }
    }

    public static int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is the API level as a string; if it cannot be parsed, the method
            // returns 0.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    public static void sentrySetUser(String userid){
        Log.d("catenglish", "sentrySetUser: 设置userid-"+userid);
        User user = new User();
        user.setId(userid);
        // Sentry.setUser replaces the current scope's user, so later events carry this id.
        Sentry.setUser(user);

    }
    public static void initSentry(int type){

        Log.d("catenglish", "initSentry: 初始化Native sentry");

        // Sentry must be initialised before the scope and tags below are set, or they would be
        // lost.
        SentryAndroid.init(AppActivity.app, options -> {
            options.setDsn("https://SENTRY_PUBLIC_KEY@sentry.example/9");
            options.setDebug(false);
            options.setAttachScreenshot(true);
            options.setAttachStacktrace(true);
            options.setAttachViewHierarchy(true);


        });

        Sentry.configureScope(scope -> {
            // The scope level is ERROR, so events use that level by default.
            scope.setLevel(SentryLevel.ERROR);
        });
        // Each tag repeats a lookup here: the numeric version, the channel and the model.
        Sentry.setTag("version",String.valueOf(getVersion(0)));
        Sentry.setTag("channel",getChannel());
        Sentry.setTag("model",getSystemModel(0));


    }

    public static int getNetworkState() {

        ConnectivityManager mConnectivityManager;
        NetworkInfo netInfo;
        mConnectivityManager = (ConnectivityManager) AppActivity.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            // 1 means an active network exists and reports itself available. It does not test that
            // the internet can be reached.
            if (netInfo != null &&  netInfo.isAvailable()) {
                return 1;
            } else {
                return 0;
            }
        }


        return 0;
    }


    public static void initDefault(AppActivity activity, Application application){
    }

    public static String getAndroidid(){

        StringBuilder deviceId = new StringBuilder();
        String strAndroid_id = Settings.Secure.getString(AppActivity.app.getContentResolver(),Settings.Secure.ANDROID_ID);
        if(!TextUtils.isEmpty(strAndroid_id)) {
            deviceId.append(strAndroid_id);
        }else
            deviceId = new StringBuilder("unknow");

        return deviceId.toString();

    }

    public static String getDeviceId(int type){

        StringBuilder deviceId = new StringBuilder();

        String strAndroid_id = Settings.Secure.getString(AppActivity.app.getContentResolver(),Settings.Secure.ANDROID_ID);
        if(!TextUtils.isEmpty(strAndroid_id)) {
            // The "androidid" prefix marks where the id came from, and an empty string is returned
            // when no id is available.
            deviceId.append("androidid").append(strAndroid_id);
        }

        return deviceId.toString();

    }

    public static String getDeviceBrand(){
        return android.os.Build.BRAND;
    }

    public static String getMarketPackage(){

        String packageName = null;
        String channel = getChannel();
        // The build channel is checked first, because it names the store the APK was published
        // through.
        switch (channel) {
            case "huawei":
                packageName = "com.huawei.appmarket";
                break;
            case "xiaomi":
                packageName = "com.xiaomi.market";
                break;
            case "oppo":
                packageName = "com.oppo.market";
                break;
            case "vivo":
                packageName = "com.bbk.appstore";
                break;
            case "samsung":
                packageName = "com.sec.android.app.samsungapps";
                break;
            default:
                break;
        }

        // Only when the channel maps to no store does the device brand decide, compared in lower
        // case. Samsung is mapped by channel only, and the result is null when neither matches.
        if (packageName == null ) {

            String deviceBrand = getDeviceBrand();
            if (deviceBrand != null) {
                switch (deviceBrand.toLowerCase()) {
                    case "huawei":
                    case "nova":
                    case "honor":
                        packageName = "com.huawei.appmarket";
                        break;
                    case "xiaomi":
                        packageName = "com.xiaomi.market";
                        break;
                    case "oppo":
                        packageName = "com.oppo.market";
                        break;
                    case "vivo":
                        packageName = "com.bbk.appstore";
                        break;
                    default:
                        break;
                }
            }
        }

        return packageName;
    }

    public static String getDLAdsid(){
        String strAdsid = AppActivity.adsid;
        // A null ad id becomes an empty string, so callers always get text.
        if(strAdsid!=null )
            return strAdsid;
        else
            return "";
    }

    public static void initThirdSdk(int method){
        Cocos2dxHelper.initCocos2dxAccelerometer();
        AppActivity.app.initCocos2dxOrientationHelper();
        // Looper.prepare gives this new thread a message queue for the speech SDK's callbacks.
        // Looper.loop then blocks, keeping the thread alive for as long as the process runs.
        new Thread(() -> {

            //asr初始化
            Looper.prepare();
            SpeechEvaluate.init();
            Looper.loop();
        }).start();

        // Only method 0 switches the payment SDK's EnvUtils to the SANDBOX environment; any other
        // value leaves its default.
        if(method == 0) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
    }

}
