/*
 * Wraps one ProgressDialog, built once in the constructor and reused by each show and dismiss.
 * dismiss does nothing when the dialog is not showing, so calling it twice is harmless.
 */
package com.zenronor.answers.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Modal progress dialog shown while a request is running.
 */
public class BusyDialog {
    private final ProgressDialog dialog;

    public BusyDialog(Context context, boolean cancelable, String message) {
        dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
