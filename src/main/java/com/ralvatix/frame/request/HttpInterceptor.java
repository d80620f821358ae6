/*
 * Passes each request on down the OkHttp chain unchanged, and returns whatever response the chain
 * produces.
 */
package com.ralvatix.frame.request;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 默认拦截器，原样发出请求
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
