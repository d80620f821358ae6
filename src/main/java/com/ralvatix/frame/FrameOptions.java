/*
 * Process-wide settings for the request layer, held in a lazily created singleton: OkHttp timeouts
 * in seconds, a debug logging flag, an optional replacement interceptor and a token-error
 * callback, all plain public fields.
 */
package com.ralvatix.frame;

import com.ralvatix.frame.impl.ITokenError;

import okhttp3.Interceptor;

/**
 * 框架配置，需在第一次请求前设置
 */
public class FrameOptions {

    /**
     * volatile so that double-checked creation hands other threads a fully built instance.
     */
    private static volatile FrameOptions instance;

    public static FrameOptions getInstance() {
        if (instance == null) {
            synchronized (FrameOptions.class) {
                if (instance == null) {
                    instance = new FrameOptions();
                }
            }
        }
        return instance;
    }

    /**
     * OkHttp超时，单位秒
     */
    public long okhttpConnTimeout = 15;
    public long okhttpReadTimeout = 15;
    public long okhttpWriteTimeout = 15;
    /**
     * true时打印请求日志
     */
    public boolean debug = false;
    /**
     * 不为空时替换默认的HttpInterceptor
     */
    public Interceptor interceptor;
    /**
     * Token失效回调
     */
    public ITokenError iTokenError;
}
