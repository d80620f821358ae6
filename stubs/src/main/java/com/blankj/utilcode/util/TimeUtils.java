// Stand-in for Blankj AndroidUtilCode (utilcode 1.25, support-library line), written for this project.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    /** The day of the week in Chinese, e.g. "周四". */
    public static String getChineseWeek(long millis) {
        return new SimpleDateFormat("E", Locale.CHINA).format(new Date(millis));
    }
}
