// Replacement for the app-update library's http manager type (no registry serves that library).
package com.vector.update_app;

import com.vector.update_app.service.DownloadService;

import java.io.File;

public interface HttpManager {

    // downloads url into file, telling setMax, onProgress, then onFinish or onError
    void download(String url, File file, DownloadService.DownloadCallback callback);
}
