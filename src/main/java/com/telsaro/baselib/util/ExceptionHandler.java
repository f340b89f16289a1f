/*
 * Turns errors posted as events on RxBus into short toast messages. getInstance builds a single
 * instance on its first call, and that instance subscribes to MyEvent; events with the
 * run-exception bus id are cast to ExceptionEvent, their throwable is mapped by type to a message
 * that is shown, and the method name and error are logged. In debug builds the first call also
 * initialises CrashHandler.
 */
package com.telsaro.baselib.util;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.net.ParseException;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.telsaro.baselib.util.event.ExceptionEvent;
import com.telsaro.baselib.util.event.MyEvent;
import com.telsaro.baselib.util.event.RxBus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public class ExceptionHandler {
    /**
     * Created on the first getInstance call; later calls return it and ignore their context and
     * debug flag.
     */
    private static ExceptionHandler ourInstance = null;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    private class ServerException extends RuntimeException {
        public int code;
        public String message;
    }

    public static ExceptionHandler getInstance(Context ctx, boolean isDebug) {
        if (ourInstance == null) {
            ourInstance = new ExceptionHandler(ctx);
            if (isDebug) {
                CrashHandler.getInstance().init(ctx);
            }
        }
        return ourInstance;
    }

    private ExceptionHandler(final Context ctx) {
        // The subscription is not stored or ended, so the handler listens for as long as the bus
        // emits.
        RxBus.getDefault().toObservable(MyEvent.class)
                .subscribe(new Action1<MyEvent>() {
                    @Override
                    public void call(MyEvent o) {
                        excpEvent(o, ctx);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("ExceptionHandler", throwable.toString());
                    }
                });
    }

    /**
     * Checks run in this order and the first match wins; any type not listed falls to the last
     * message. For example, a SocketTimeoutException matches none of the earlier checks and shows
     * the timeout message.
     */
    private static void handleException(final Context ctx, Throwable e) {
        final String msg;
        if (e instanceof HttpException) {
            msg = "网络错误";
        } else if (e instanceof ServerException) {
            ServerException resultException = (ServerException) e;
            msg = resultException.getMessage();
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            msg = "解析错误";
        } else if (e instanceof ConnectException) {
            msg = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            msg = "证书验证失败";
        } else if (e instanceof SQLiteConstraintException) {
            msg = "数据库错误";
        } else if (e instanceof SocketTimeoutException) {
            msg = "网络超时";
        } else {
            msg = "未知错误";
        }
        ToastUtil.show(ctx, msg);
    }

    private void excpEvent(MyEvent event, Context ctx) {
        switch (event.getBus_id()) {
            case Constants.RUN_EXCEPTION_EVENT:
                // Any event with bus id RUN_EXCEPTION_EVENT must be an ExceptionEvent carrying a
                // non-null throwable, or this cast or the logging below throws inside the
                // subscriber.
                ExceptionEvent e = (ExceptionEvent) event;
                handleException(ctx, e.getThrowable());
                Log.e("ExceptionHandler", e.getMethedName() + e.getThrowable().toString());
                break;
        }
    }
}
