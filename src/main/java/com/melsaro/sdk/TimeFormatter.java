/*
 * Formats instants with SimpleDateFormat in the device locale and time zone, and spans as hour,
 * minute or second text.
 */
package com.melsaro.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations as text.
 */
public class TimeFormatter {

    /**
     * A time in milliseconds in the given pattern, e.g. "yyyy-MM-dd".
     */
    public static String formatDate(long timeMillis, String pattern) {
        // A new formatter is built on each call, since a SimpleDateFormat can't be shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * A span in milliseconds: "1小时5分钟", "12分钟" or "30秒".
     */
    public static String formatDuration(long millis) {
        // Units are truncated, not rounded. 3,900,000 ms is 3900 s, which gives 1 hour and 5
        // minutes with the seconds dropped, and 59,999 ms gives 59 seconds.
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return seconds + "秒";
    }
}
