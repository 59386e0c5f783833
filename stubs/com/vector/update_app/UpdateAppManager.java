// Replacement for the app-update library's downloader (no registry serves that library):
// downloads the apk through the http manager on a thread of its own, with each callback on the main thread.
package com.vector.update_app;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class UpdateAppManager {

    public static void download(Context context, UpdateAppBean updateApp, DownloadService.DownloadCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(updateApp.targetPath, Uri.parse(updateApp.apkFileUrl).getLastPathSegment());
        main.post(callback::onStart);
        new Thread(() -> updateApp.httpManager.download(updateApp.apkFileUrl, file, new DownloadService.DownloadCallback() {
            public void onStart() {
            }

            public void setMax(long totalSize) {
                main.post(() -> callback.setMax(totalSize));
            }

            public void onProgress(float progress, long totalSize) {
                main.post(() -> callback.onProgress(progress, totalSize));
            }

            public void onError(String msg) {
                main.post(() -> callback.onError(msg));
            }

            public boolean onInstallAppAndAppOnForeground(File apkFile) {
                return false;
            }

            public boolean onFinish(File done) {
                main.post(() -> {
                    if (callback.onFinish(done))
                        callback.onInstallAppAndAppOnForeground(done);
                });
                return true;
            }
        })).start();
    }
}
