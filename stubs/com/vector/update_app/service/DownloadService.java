// Replacement for the app-update library's download service (no registry serves that library):
// it holds the download callbacks that Utility overrides.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        // the size, once it is known
        void setMax(long totalSize);

        // progress is the fraction done, 0 to 1
        void onProgress(float progress, long totalSize);

        void onError(String msg);

        // install the apk; true when handled
        boolean onInstallAppAndAppOnForeground(File apkFile);

        // the download is done; true to go on to onInstallAppAndAppOnForeground
        boolean onFinish(File file);
    }
}
