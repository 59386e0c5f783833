// Replacement for the app-update library's download service (no registry serves that library):
// it holds the download callbacks under the names that Utility overrides.
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface b_2 {
        void onStart();

        // the size, once it is known
        void d(long totalSize);

        // progress is the fraction done, 0 to 1
        void a(float progress, long totalSize);

        void onError(String msg);

        // install the apk; true when handled
        boolean b(File apkFile);

        // the download is done; true to go on to b
        boolean c(File file);
    }
}
