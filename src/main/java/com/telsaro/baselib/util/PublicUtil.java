package com.telsaro.baselib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class PublicUtil {

    /**
     * The input method manager keeps the last focused view in its served-view fields, and with it
     * a finished activity. Clears the fields that still hold a view of a finishing or destroyed
     * activity. Fields the platform lacks or hides are skipped.
     */
    public static void fixFocusedViewLeak(Application application) {
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : new String[]{"mServedView", "mNextServedView", "mLastSrvView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object held = field.get(imm);
                if (held instanceof View && isGone(((View) held).getContext())) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
                // not on this platform version
            }
        }
    }

    private static boolean isGone(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
