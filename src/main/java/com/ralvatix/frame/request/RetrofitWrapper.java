/*
 * Builds one shared Retrofit instance, created lazily on the first getInstance call, and turns
 * service interfaces into callable API objects through createApi. The constructor calls
 * getOkHttpClient, which reads the timeouts, the debug flag and an optional interceptor from
 * FrameOptions, so those options must be set before the first getInstance call to take effect.
 * Responses are converted with Gson, and calls can return RxJava 2 types.
 */
package com.ralvatix.frame.request;

import com.ralvatix.frame.FrameOptions;

import java.net.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit + OkHttp + RxJava封装
 */
public class RetrofitWrapper {

    private Retrofit retrofit = null;

    private RetrofitWrapper() {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.baidu.com/")
                .client(getOkHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile RetrofitWrapper instance;

    public static RetrofitWrapper getInstance() {
        if (instance == null) {
            synchronized (RetrofitWrapper.class) {
                if (instance == null) {
                    instance = new RetrofitWrapper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new client on every call. Timeouts are in seconds, logging shows full bodies only
     * in debug mode, and requests use HTTP/1.1 with no proxy.
     */
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = ProgressManager.getInstance().with(new OkHttpClient.Builder())
                .connectTimeout(FrameOptions.getInstance().okhttpConnTimeout, TimeUnit.SECONDS)
                .readTimeout(FrameOptions.getInstance().okhttpReadTimeout, TimeUnit.SECONDS)
                .writeTimeout(FrameOptions.getInstance().okhttpWriteTimeout, TimeUnit.SECONDS);
        return builder
                .addInterceptor(FrameOptions.getInstance().debug ?
                        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY) :
                        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .addInterceptor(FrameOptions.getInstance().interceptor != null ? FrameOptions.getInstance().interceptor : new HttpInterceptor())
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    public <T> T createApi(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
