/*
 * Holds the running Application in a static field set in onCreate, so static helpers can reach it
 * without a Context.
 */
package com.ralvatix.frame;

import android.app.Application;

/**
 * 框架Application，保存应用实例供工具类使用
 */
public class FrameApplication extends Application {

    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Application getApp() {
        return app;
    }
}
