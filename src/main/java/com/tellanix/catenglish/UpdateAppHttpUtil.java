/*
 * Implements the update library's download hook with HttpURLConnection. It streams the response
 * body into the target file in 8 KB chunks, reporting the size once and the cumulative fraction
 * after each chunk. It then calls onFinish, or calls onError with the exception text on any
 * failure.
 */
package com.tellanix.catenglish;

import com.vector.update_app.HttpManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void download(String url, File file, DownloadService.DownloadCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Resources open in order, so an error status that makes getInputStream throw happens
            // before the output file is created or truncated.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                long total = connection.getContentLengthLong();
                callback.setMax(total);
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The cast turns done into a float before dividing, so 4096 of 8192 bytes
                    // gives 0.5 rather than an integer result.
                    callback.onProgress((float) done / total, total);
                }
            } finally {
                connection.disconnect();
            }
            // onFinish runs only after both streams are closed and the connection is dropped, so
            // the file is fully written.
            callback.onFinish(file);
        } catch (Exception e) {
            callback.onError(e.toString());
        }
    }
}
