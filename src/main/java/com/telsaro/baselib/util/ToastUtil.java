/*
 * Shows short messages either as a Snackbar on a view or as a Toast on a context. The one-argument
 * show uses the application context stored by init, so init must run before it.
 */
package com.telsaro.baselib.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class ToastUtil {
    private static Context appCtx;

    /**
     * The Application calls this once; show(String) toasts on this context.
     */
    public static void init(Context ctx) {
        appCtx = ctx.getApplicationContext();
    }

    public static void show(View v, String info) {
        Snackbar.make(v, info, Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void show(Context ctx, String content) {
        Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show();
    }

    public static void show(String content) {
        show(appCtx, content);
    }
}
