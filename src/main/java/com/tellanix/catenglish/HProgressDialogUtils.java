/*
 * Keeps at most one horizontal progress dialog in a static field. Showing a new one first
 * dismisses the old one, setProgress does nothing while none is open, and cancel dismisses the
 * dialog and clears the field.
 */
package com.tellanix.catenglish;

import android.app.ProgressDialog;
import android.content.Context;

public class HProgressDialogUtils {

    private static ProgressDialog dialog;

    public static void showHorizontalProgressDialog(Context context, String title, boolean cancelable) {
        cancel();
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        // With a maximum of 100, setProgress takes a percentage.
        dialog.setMax(100);
        dialog.show();
    }

    public static void setProgress(int progress) {
        if (dialog != null)
            dialog.setProgress(progress);
    }

    public static void cancel() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
