/*
 * Static setup for Retrofit services: init stores the base URL and builds one OkHttpClient with a
 * connect timeout and a disk cache, and api then creates service proxies on that client with Gson
 * conversion and RxJava call adapters. init must run before api, which throws when no host is set.
 * schedulersTransformer moves subscription and unsubscription to the io scheduler and delivers
 * results on the Android main thread.
 */
package com.telsaro.baselib.util;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NetCenter {
    private static String host;
    private static OkHttpClient client;


    private static Converter.Factory gsonFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxCallAdapter = RxJavaCallAdapterFactory.create();


    public static void init(String host, int timeout, Interceptor interceptor) {
        NetCenter.host = host;
        setClient(timeout, interceptor);
    }

    public static <T> T api(Class<T> service) {
        if (TextUtils.isEmpty(host)) {
            throw new NullPointerException("未初始化HOST");
        }
        // A new Retrofit is built on every call, all sharing the static client and factories.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(host)
                .addConverterFactory(gsonFactory)
                .addCallAdapterFactory(rxCallAdapter)
                .build();
        return retrofit.create(service);
    }

    private static void setClient(int timeout, Interceptor userInterceptor) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored in FileUtil's cache folder.
        int cacheSize = 10 * 1024 * 1024;
        if (userInterceptor != null) {

            // The same interceptor is added as an application and as a network interceptor, so it
            // runs once per call and again for each network request the call makes.
            client = new OkHttpClient.Builder()
                    .addInterceptor(userInterceptor)
                    .addNetworkInterceptor(userInterceptor)
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .cache(new Cache(FileUtil.getCache(), cacheSize))
                    .build();
        } else {
            client = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.SECONDS)
                    .cache(new Cache(FileUtil.getCache(), cacheSize))
                    .build();
        }
    }

    /**
     * @return rxjava 线程切换
     */
    public static Observable.Transformer schedulersTransformer() {
        return new Observable.Transformer() {
            @Override
            public Object call(Object observable) {
                return ((Observable) observable)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
