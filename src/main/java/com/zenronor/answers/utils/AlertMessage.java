/*
 * Shows a titled message dialog at once; the OK button has no listener, so tapping it only closes
 * the dialog.
 */
package com.zenronor.answers.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
