package com.bravara.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: getdialog shows it (closing any earlier one), dismiss closes it.
 * Back closes it as well.
 */
public class Loading {
    private static Dialog dialog;

    public static void getdialog(Context ctx) {
        dismiss();
        dialog = ProgressDialog.show(ctx, null, "加载中...", true, true);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
