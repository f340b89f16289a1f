/*
 * Lazily builds the single Retrofit service. The first api() call creates an OkHttp client with a
 * disk cache and a 10-second connect timeout, then builds Retrofit on BASE_ADDRESS with Gson
 * conversion and RxJava adaptation. Later calls return the same NetReqApi.
 */
package com.bravara.venue.util;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.bravara.venue.util.Constants.BASE_ADDRESS;

public class NetCenter {

    private static NetReqApi netReqApi;
    private static OkHttpClient client;
    private static Converter.Factory gsonFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxCallAdapter = RxJavaCallAdapterFactory.create();

    public static NetReqApi api() {
        if (null == netReqApi) {
            // setClient must run before the builder reads client, which stays null until setClient
            // assigns it.
            setClient();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(BASE_ADDRESS)
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(rxCallAdapter)
                    .build();
            netReqApi = retrofit.create(NetReqApi.class);
        }
        return netReqApi;
    }

    /**
     * 设置okhttp请求client设置okhttp缓存相关
     */
    private static void setClient() {
        // The cache folder comes from the baselib FileUtil, not from the FileUtil in this package.
        File cacheFile = com.telsaro.baselib.util.FileUtil.getCache();
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most the disk cache may hold.
        int cacheSize = 10 * 1024 * 1024;//10M
        Cache cache = new Cache(cacheFile, cacheSize);
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).cache(cache).build();
    }

}
