// Replacement for the app-update library's installer (no registry serves that library).
package com.vector.update_app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class AppUpdateUtils {

    public static void installApp(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
