// Replacement for the app-update library's http manager type (no registry serves that library).
package x2;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public interface HttpManager {

    // downloads url into file, telling d, a, then c or onError
    void download(String url, File file, DownloadService.b_2 callback);
}
