package com.bravara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stored user values without a Context: init(Context), called once by the Application, gives the
 * context; keys without a file go to the default file USER_FILE.
 */
public class PublicUtils {
    private static final String USER_FILE = "userData";
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static void saveUserData(String key, String value) {
        context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getUserData(String key) {
        return getUserData(key, USER_FILE);
    }

    /** The value stored under key in spFile, or "" when there is none. */
    public static String getUserData(String key, String spFile) {
        SharedPreferences sp = context.getSharedPreferences(spFile, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /** Takes the picture off the view and frees its bitmap. */
    public static void releaseImageViewResouce(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
