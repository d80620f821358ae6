/*
 * Integer disk-cache codes 0 to 4 that ImageLoader maps to Glide's DiskCacheStrategy; other values
 * fall back to DATA.
 */
package com.ralvatix.imageloader.lib.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: cache strategy
 */
public interface CacheStrategyConstants {

    int CACHE_ALL = 0;

    int CACHE_NONE = 1;

    int CACHE_DATA = 2;

    int CACHE_RESOURCE = 3;

    int CACHE_AUTOMATIC = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface CacheStrategyDef {

    }

}
