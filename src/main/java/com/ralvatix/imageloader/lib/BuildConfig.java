package com.ralvatix.imageloader.lib;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ralvatix.imageloader.lib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100000;
    public static final String VERSION_NAME = "1.0.0";
}
