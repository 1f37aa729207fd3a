package com.pelnenia.perbest.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

/** A dialog that explains a permission before it is asked for, and the answer's listener. */
public class PermissionCallback {
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public static AlertDialog show(Context context, String title, String message, String ok, String cancel, Listener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
