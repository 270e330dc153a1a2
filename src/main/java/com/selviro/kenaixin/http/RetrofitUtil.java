/*
 * Builds and holds one process-wide DemoApi, created by Retrofit over an OkHttp client with a disk
 * cache, timeouts and two interceptors, using Gson for bodies and RxJava2 for call results.
 */
package com.selviro.kenaixin.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.selviro.kenaixin.DemoApplication;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.DemoApi;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit Util
 */

public class RetrofitUtil {
    private static DemoApi demoApi;
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final long TIME_OUT = 5000;


    public static DemoApi getDemoApi() {
        // Every call takes the class lock, so concurrent first calls build the client only once;
        // later calls still lock but only return the field.
        synchronized (RetrofitUtil.class) {
            if (demoApi == null) {
                // okHttp cache
                File httpCacheDirectory = new File(DemoApplication.getAppContext().getExternalCacheDir(), "cache");
                // 100 * 1024 * 1024 = 104,857,600 bytes, kept in a cache folder under the app's
                // external cache directory.
                Cache cache = new Cache(httpCacheDirectory, 100 * 1024 * 1024L);
                // Interceptors run in the order added, so the logger sees the request after
                // DuipiBaseUrlInterceptor has rebuilt it and logs full bodies.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                        .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                        .cache(cache)
                        .addInterceptor(new DuipiBaseUrlInterceptor())
                        // 打印请求详情的拦截器 放在最后
                        .addInterceptor(new HttpLoggingInterceptor(new HttpLog()).setLevel(HttpLoggingInterceptor.Level.BODY))
                        .build();
                // Maps whose keys are objects are written as arrays of key-value pairs instead of
                // using the key's toString.
                Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                demoApi = new Retrofit.Builder()
                        // 设置服务器路径
                        .baseUrl(Address.HOST)
                        // 添加转化库，采用Gson
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        //添加回调库，采用RxJava
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        // okHttp
                        .client(okHttpClient)
                        .build()
                        // 创建 网络请求接口 的实例
                        .create(DemoApi.class);
            }
        }
        return demoApi;
    }

}
