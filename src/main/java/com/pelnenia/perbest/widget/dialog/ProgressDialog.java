package com.pelnenia.perbest.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A plain loading dialog: a spinning progress bar. */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
