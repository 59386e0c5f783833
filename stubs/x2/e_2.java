// Replacement for the app-update library's downloader (no registry serves that library):
// downloads the apk through the http manager on a thread of its own, with each callback on the main thread.
package x2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public class e_2 {

    public static void e(Context context, d_2 update, DownloadService.b_2 callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File file = new File(update.path, Uri.parse(update.url).getLastPathSegment());
        main.post(callback::onStart);
        new Thread(() -> update.http.download(update.url, file, new DownloadService.b_2() {
            public void onStart() {
            }

            public void d(long totalSize) {
                main.post(() -> callback.d(totalSize));
            }

            public void a(float progress, long totalSize) {
                main.post(() -> callback.a(progress, totalSize));
            }

            public void onError(String msg) {
                main.post(() -> callback.onError(msg));
            }

            public boolean b(File apkFile) {
                return false;
            }

            public boolean c(File done) {
                main.post(() -> {
                    if (callback.c(done))
                        callback.b(done);
                });
                return true;
            }
        })).start();
    }
}
