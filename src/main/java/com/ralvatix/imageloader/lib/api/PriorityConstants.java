/*
 * Integer priority codes 0 to 3 that ImageLoader maps to Glide's Priority values; any other value
 * becomes NORMAL.
 */
package com.ralvatix.imageloader.lib.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: Priority
 */
public interface PriorityConstants {

    int PRIORITY_LOW = 0;

    int PRIORITY_NORMAL = 1;

    int PRIORITY_HIGH = 2;

    int PRIORITY_IMMEDIATE = 3;

    @Retention(RetentionPolicy.SOURCE)
    @interface PriorityDef {

    }

}
