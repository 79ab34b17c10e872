/*
 * Formats a millisecond duration as a player clock with two-digit minutes and seconds.
 */
package com.melsaro.sdk;

import java.util.Locale;

/**
 * Video durations as text.
 */
public class VideoTimeFormatter {

    /**
     * 75000 ms gives "01:15"; from one hour on, "1:02:05".
     */
    public static String formatDuration(long ms) {
        // Negative input is clamped to 0, giving "00:00", and partial seconds are truncated, so
        // 999 ms also gives "00:00".
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
