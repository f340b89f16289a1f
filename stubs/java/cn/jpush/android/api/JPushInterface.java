package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

/**
 * Stand-in for the JPush push SDK, which no registry serves and whose push service can't be had:
 * it keeps the alias (and tags) it is given on the device and answers on the main thread through
 * the callback, code 0, as the SDK does once its service has them.
 */
public class JPushInterface {

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        context.getSharedPreferences("JPushInterface", Context.MODE_PRIVATE).edit()
                .putString("alias", alias).putStringSet("tags", tags).commit();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }
}
