/*
 * Returns the current wall-clock time as milliseconds since the epoch, read from
 * System.currentTimeMillis.
 */
package com.ralvatix.frame.util;

/**
 * 时间信息
 */
public class SPInfoUtil {

    public static long getCurrentTimeMill() {
        return System.currentTimeMillis();
    }
}
