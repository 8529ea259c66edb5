/*
 * Null-tolerant helpers for a ProgressDialog: dismiss acts only on a showing dialog, and setText
 * sets the title, message and cancel listener together.
 */
package com.test.sdk.utils;

import android.app.ProgressDialog;
import android.content.DialogInterface;

public class ProgressUtil {
    public static void dismiss(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void setText(ProgressDialog dialog, String title, String message,
            DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setOnCancelListener(listener);
        }
    }
}
