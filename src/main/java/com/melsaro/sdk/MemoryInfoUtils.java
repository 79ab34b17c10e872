/*
 * Each call fills a fresh ActivityManager.MemoryInfo, so the two getters may read different
 * moments and never share one snapshot.
 */
package com.melsaro.sdk;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Free and total memory in bytes, as ActivityManager reports them.
 */
public class MemoryInfoUtils {

    public static long getAvailableMemory(Context context) {
        return getMemoryInfo(context).availMem;
    }

    public static long getTotalMemory(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo writes the system's current figures into the object passed in.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
