/*
 * Builds a form body from the map, queues it on a shared OkHttp client, and moves to the main
 * looper only for a 2xx answer. A network failure or a non-2xx response never reaches the
 * callback, so a caller waiting on it gets no call.
 */
package com.bravara.venue.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form-encoded POST off the main thread; the body of a successful answer is handed to onSuccess
 * on the main thread, whatever thread post() was called from. Failures are only logged.
 */
public class Http {
    /**
     * Static, so every Http instance shares one client and its connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpCallback {
        void onSuccess(String body);
    }

    public void post(String url, Map<String, Object> params, final HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // String.valueOf turns a null value into the text null rather than skipping the entry.
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("Http", call.request().url() + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    Log.e("Http", call.request().url() + ": " + response.code());
                    // Closing releases the connection, since the body is never read on this path.
                    response.close();
                    return;
                }
                // Read here on OkHttp's worker thread, because string() blocks until the whole
                // body arrives and then closes it.
                final String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }
}
