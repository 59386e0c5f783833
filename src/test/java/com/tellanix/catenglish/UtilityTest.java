/*
 * Checks Utility's bridge methods against an AppActivity started by Robolectric, reading their
 * effects from shadows: started intents, logs, toasts, dialogs, the package manager and system
 * services. Helpers install fake packages, set the channel meta-data, serve an apk from a local
 * HTTP server, and poll with await for work that finishes off the main thread. Each test gets a
 * fresh activity, and any server it made is stopped afterwards.
 */
package com.tellanix.catenglish;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.alipay.sdk.app.EnvUtils;
import com.sun.net.httpserver.HttpServer;

import io.sentry.IScope;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The game's bridge calls, made on the app as Robolectric starts it.
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * This body is returned for /app.apk and compared byte for byte with the file the download
     * leaves behind.
     */
    private static final byte[] APK = "apk bytes".getBytes();
    private AppActivity activity;
    private HttpServer server;

    @Before
    public void start() {
        // The adsid value in this link should end up in AppActivity.adsid.
        Intent launch = new Intent(Intent.ACTION_MAIN, Uri.parse("https://link.test/open?adsid=a7"));
        // setup() takes the activity through create, start and resume, so onCreate and
        // Utility.initDefault have run before each test body.
        activity = Robolectric.buildActivity(AppActivity.class, launch).setup().get();
    }

    @After
    public void stopServer() {
        // server is null for tests that never call serveApk; stop(0) closes it without waiting for
        // open exchanges.
        if (server != null)
            server.stop(0);
    }

    private Intent started() {
        // Each call consumes one started intent, so consecutive calls return them in order, and
        // null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static boolean logged(String part) {
        // Matches a substring of any logged message, whatever its tag or level.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(part));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // callbacks posted from worker threads run. The final assertion fails the test if the
        // condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with Robolectric's package manager, so lookups by that name find
        // it installed.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private void setChannel(String channel) {
        // Writes APP_CHANNEL into the app's own meta-data in place, which needs the package info
        // to already hold a metaData bundle.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("APP_CHANNEL", channel);
    }

    private String serveApk() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/app.apk");
            // Only /app.apk gets a 200 with the APK bytes; other paths get a 404, where a length
            // of -1 means no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? APK.length : -1);
            if (found)
                exchange.getResponseBody().write(APK);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void startSetsAppAndAdsidFromLaunchingLink() {
        assertSame(activity, AppActivity.app);
        assertTrue(logged("initDefault done"));
        assertEquals("a7", Utility.getDLAdsid());
        // Clearing the static field checks that an absent adsid gives an empty string.
        AppActivity.adsid = null;
        assertEquals("", Utility.getDLAdsid());
    }

    @Test
    public void exitAppFinishesAndExitsWithZero() {
        // Allows every permission but turns System.exit into a SecurityException carrying the
        // status, so the JVM keeps running. The finally block removes the manager for later tests.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            Utility.exitApp();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Because exit throws, isFinishing being true shows that exitApp finished the activity
        // before calling System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemPagesAndLinksAreOpened() {
        // Each call is checked through the next started intent, in call order.
        Utility.callPhone("10086");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        Utility.gotoAppDetail();
        Intent detail = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, detail.getAction());
        assertEquals("package:com.tellanix.catenglish", detail.getDataString());

        Utility.goAppStoreDetailByMiDeeplink("mimarket://details?id=x.y");
        Intent deeplink = started();
        assertEquals(Intent.ACTION_VIEW, deeplink.getAction());
        assertEquals("mimarket://details?id=x.y", deeplink.getDataString());

        Utility.openUrlByBrowser("https://page.test/");
        Intent browser = started();
        assertEquals("https://page.test/", browser.getDataString());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue(browser.getBooleanExtra("android.intent.extra.FULLSCREEN", false));
    }

    @Test
    public void storeIsChosenByChannelThenBrandElseMarketLink() {
        // With no channel and the default brand, the store link carries no target package, so any
        // app handling market links may open it.
        Utility.showFeedback(0);
        Intent fallback = started();
        assertEquals("market://details?id=com.tellanix.catenglish", fallback.getDataString());
        assertNull(fallback.getPackage());

        // The brand and installed package set here stay in place for the later steps of this test.
        ShadowBuild.setBrand("HONOR");
        install("com.huawei.appmarket");
        Utility.goAppStoreDetail("x.y");
        Intent huawei = started();
        assertEquals("com.huawei.appmarket.intent.action.AppDetail", huawei.getAction());
        assertEquals("x.y", huawei.getStringExtra("APP_PACKAGENAME"));

        setChannel("oppo");
        // getMarketPackage follows the channel even before that store is installed; until it is,
        // goAppStoreDetail still gives the plain market link.
        assertEquals("com.oppo.market", Utility.getMarketPackage());
        Utility.goAppStoreDetail();
        assertEquals("market://details?id=com.tellanix.catenglish", started().getDataString());
        install("com.oppo.market");
        Utility.goAppStoreDetail();
        Intent oppo = started();
        // Once the store is installed, the same link is pinned to its package.
        assertEquals("com.oppo.market", oppo.getPackage());
        assertEquals("market://details?id=com.tellanix.catenglish", oppo.getDataString());
    }

    @Test
    public void launchAppStartsItsLaunchIntentOnlyWhenThere() {
        // A package with no launch intent starts nothing, while the app's own package resolves to
        // AppActivity.
        Utility.launchApp("no.such.app");
        assertNull(started());
        Utility.launchApp("com.tellanix.catenglish");
        assertEquals(AppActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void installedAppsAreTold() {
        // Answers are ints, 1 for installed and 0 for not, checked against the fake package list.
        assertEquals(0, Utility.isQQAppInstalled());
        install("com.tencent.mobileqq");
        assertEquals(1, Utility.isQQAppInstalled());
        assertEquals(0, Utility.isWxAppInstalled());
    }

    @Test
    public void toastVibrationVolumeAndClipboard() throws Exception {
        Utility.showToast("hi");
        // The toast is awaited because it may be posted to the main thread rather than shown
        // during the call.
        await(() -> "hi".equals(ShadowToast.getTextOfLatestToast()));
        // Once the toast is up, no thread may still be inside showToast.
        assertFalse(Thread.getAllStackTraces().values().stream()
                .anyMatch(trace -> Arrays.stream(trace).anyMatch(frame -> frame.getMethodName().contains("showToast"))));

        Utility.playVibrate(300);
        // The shadow vibrator records the last duration requested, here 300 ms.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertEquals(47, Utility.getPhoneVolume());

        Utility.copyString("hello");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must be the first item of the primary clip.
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void appAndDeviceAreTold() {
        assertEquals("yingyongbao", Utility.getChannel());
        assertEquals("yingyongbao", Utility.getChannel2());
        assertEquals(10338, Utility.getVersion(0));
        assertEquals(10338, Utility.getVersion2());
        assertEquals("com.tellanix.catenglish", Utility.getPackageName());
        assertEquals(Build.MODEL, Utility.getSystemModel(0));
        assertEquals(Build.BRAND, Utility.getDeviceBrand());
        assertEquals("phone", Utility.getDevice(0));
        assertEquals("prod", Utility.getServerEnv());
        // ShadowBuild changes only the release string; the check after "4.4" expects
        // getSDKVersionNumber to report SDK_INT rather than anything read from the release.
        ShadowBuild.setVersionRelease("15");
        assertEquals("15", Utility.getSystemVersion(0));
        ShadowBuild.setVersionRelease("4.4");
        assertEquals(Build.VERSION.SDK_INT, Utility.getSDKVersionNumber());

        // The flag is set and then cleared in place on the activity's ApplicationInfo, so
        // isDebugVersion is checked for both values.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(Utility.isDebugVersion());
        activity.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertFalse(Utility.isDebugVersion());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenIsPad() {
        assertEquals("pad", Utility.getDevice(0));
    }

    @Test
    public void updateOpensStoreUnlessXiaomiThenDownloadsAndInstalls() throws Exception {
        String url = serveApk() + "/app.apk";
        // For the vivo channel with its store installed, goUpdate only opens that store.
        setChannel("vivo");
        install("com.bbk.appstore");
        Utility.goUpdate(url);
        assertEquals("com.bbk.appstore", started().getPackage());

        // For the xiaomi channel the update is downloaded from the local server instead. The
        // download runs on a worker thread and posts its callbacks to the main looper, so the
        // installer intent is awaited.
        setChannel("xiaomi");
        install("com.xiaomi.market");
        Utility.goUpdate(url);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent installer = started();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer intent's file path must hold exactly the served bytes.
        assertArrayEquals(APK, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Once the download finishes, progress stands at 100 and the dialog is closed.
        assertEquals(100, dialog.getProgress());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadClosesDialog() throws Exception {
        // The server answers 404 for this path, so the download fails through onError. The test
        // waits for that log line, then checks that the dialog is closed and no installer started.
        Utility.downloadUpdate(serveApk() + "/missing.apk");
        await(() -> logged("onError() called"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(started());
    }

    @Test
    public void unzipExtractsAndTellsTheGame() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        File zip = new File(dir, "res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A directory entry is followed by a file inside it; putNextEntry closes the previous
            // entry.
            out.putNextEntry(new ZipEntry("img/"));
            out.putNextEntry(new ZipEntry("img/a.txt"));
            out.write("a".getBytes());
        }
        File target = new File(dir, "out");
        Utility.unzip(zip.getPath(), target.getPath());
        // Success reaches the game as an evalString of cc.vv.file.unzipResult with the zip path
        // and 1.
        await(() -> logged("cc.vv.file.unzipResult(\"" + zip.getPath() + "\",1)"));
        assertEquals("a", new String(Files.readAllBytes(new File(target, "img/a.txt").toPath())));
        assertTrue(Utility.fileExists(target.getPath() + "/img"));

        // A missing archive must be reported with 0 and an error text containing
        // FileNotFoundException on one line, and the zip path must not be created.
        Utility.unzip(new File(dir, "missing.zip").getPath(), target.getPath());
        await(() -> logged("FileNotFoundException"));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.matches("evalString: [^\n]*FileNotFoundException[^\n]*\",0\\)")));
        assertFalse(Utility.fileExists(new File(dir, "missing.zip").getPath()));
    }

    @Test
    public void idsAreMade() {
        // The second uuid() result must parse with UUID.fromString.
        assertNotEquals(Utility.uuid(), UUID.fromString(Utility.uuid()).toString());
        // The stub identifier service keeps one random id, so the OAID is non-empty and the same
        // on every call.
        assertFalse(Utility.getOAId().isEmpty());
        assertEquals(Utility.getOAId(), Utility.getOAId());
        // Before ANDROID_ID is set, getAndroidid gives "unknow" and getDeviceId gives an empty
        // string; once it is set, getDeviceId prefixes it with androidid.
        assertEquals("unknow", Utility.getAndroidid());
        assertEquals("", Utility.getDeviceId(0));
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        assertEquals("abc", Utility.getAndroidid());
        assertEquals("androididabc", Utility.getDeviceId(0));
    }

    @Test
    public void networkStateFollowsActiveNetwork() {
        // Robolectric starts with an active network, reported as 1; removing it gives 0.
        assertEquals(1, Utility.getNetworkState());
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(0, Utility.getNetworkState());
    }

    @Test
    public void sentryStartsWithLevelTagsAndUser() {
        Utility.initSentry(0);
        Utility.sentrySetUser("u1");
        assertTrue(Sentry.isEnabled());
        assertEquals("https://SENTRY_PUBLIC_KEY@sentry.example/9", Sentry.getCurrentScopes().getOptions().getDsn());
        IScope[] scope = new IScope[1];
        // The one-element array carries the scope out of the lambda, which cannot assign to a
        // local variable.
        Sentry.configureScope(current -> scope[0] = current);
        assertEquals(SentryLevel.ERROR, scope[0].getLevel());
        // The version tag is stored as text, next to the channel and model tags and the user id
        // set by sentrySetUser.
        assertEquals("10338", scope[0].getTags().get("version"));
        assertEquals("yingyongbao", scope[0].getTags().get("channel"));
        assertEquals(Build.MODEL, scope[0].getTags().get("model"));
        assertEquals("u1", scope[0].getUser().getId());
    }

    @Test
    public void weChatMiniProgramRequestGoesToItsSdk() {
        Utility.openWxSmall("gh_1", "pages/index");
        // The request is checked only through a log line containing sendReq.
        assertTrue(logged("sendReq"));
    }

    @Test
    public void thirdSdksStartAfterConsent() throws Exception {
        // The engine's accelerometer and orientation helper log at once, but SpeechEvaluate
        // becomes ready later, so its line is awaited. EnvUtils must also end up in sandbox mode.
        Utility.initThirdSdk(0);
        assertTrue(logged("accelerometer started"));
        assertTrue(logged("orientation helper started"));
        await(() -> logged("SpeechEvaluate: ready"));
        assertTrue(EnvUtils.isSandBox());
    }
}
