/*
 * Three overloads that all lead to the eight-argument one, each filling in defaults. The short
 * form has no title and the buttons "确定" and "取消"; the six-argument form makes the dialog
 * cancelable and gives the cancel button no listener. Each returns the builder unshown, so the
 * caller calls show().
 */
package com.zensavex.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirmation dialogs; the caller shows the returned builder.
 */
public class DialogHelper {

    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener onOkClickListener) {
        // The empty title means no title is set; see the check in the full overload.
        return getConfirmDialog(context, "", message, "确定", "取消", onOkClickListener);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String okString,
                                                       String cancelString, DialogInterface.OnClickListener onOkClickListener) {
        // With a null cancel listener the negative button simply closes the dialog.
        return getConfirmDialog(context, title, message, okString, cancelString, true, onOkClickListener, null);
    }

    public static AlertDialog.Builder getConfirmDialog(Context context, String title, String message, String okString,
                                                       String cancelString, boolean cancelable,
                                                       DialogInterface.OnClickListener onOkClickListener,
                                                       DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(okString, onOkClickListener)
                .setNegativeButton(cancelString, onCancelClickListener);
        // A null or empty title is skipped, so the dialog shows no title area instead of a blank
        // one.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        return builder;
    }
}
