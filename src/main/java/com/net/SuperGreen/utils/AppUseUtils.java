/*
 * Builds one AppUseBean per installed user package by joining three sources: yearly usage stats
 * merged per package, foreground events counted per package, and size figures from PackageManager
 * and StorageStatsManager. Both usage maps are filled first, then the package loop reads them by
 * package name. Without usage access the usage queries come back empty, and the beans keep only
 * their sizes.
 */
package com.net.SuperGreen.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.melsaro.sdk.CacheUtils;
import com.net.SuperGreen.bean.AppUseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed user apps with their sizes and their use over the last year (needs usage access).
 */
public class AppUseUtils {

    /**
     * The long suffix keeps the product out of int range: 365 days are 31,536,000,000 ms, far
     * above the int limit of about 2.1 billion.
     */
    private static final long YEAR_MS = 365L * 24 * 60 * 60 * 1000;

    public static ArrayList<AppUseBean> getAppUseList(Context context) {
        PackageManager pm = context.getPackageManager();
        long end = System.currentTimeMillis();
        long begin = end - YEAR_MS;
        Map<String, UsageStats> usage = new HashMap<>();
        Map<String, Long> launches = new HashMap<>();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm != null) {
            // The result can hold several entries per package, one for each yearly bucket that
            // touches the range.
            List<UsageStats> statsList = usm.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, begin, end);
            if (statsList != null) {
                for (UsageStats stats : statsList) {
                    UsageStats known = usage.get(stats.getPackageName());
                    if (known == null) {
                        usage.put(stats.getPackageName(), stats);
                    } else {
                        // UsageStats.add sums foreground time and keeps the later last-use time,
                        // merging into the first entry seen for the package.
                        known.add(stats);
                    }
                }
            }
            UsageEvents events = usm.queryEvents(begin, end);
            // One Event is reused; getNextEvent overwrites it on each pass.
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                // Counts each move to the foreground, so opening an app and then returning to it
                // twice gives 3.
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    Long count = launches.get(event.getPackageName());
                    launches.put(event.getPackageName(), count == null ? 1L : count + 1);
                }
            }
        }

        ArrayList<AppUseBean> list = new ArrayList<>();
        for (String pkg : CacheUtils.getInstalledUserPackages(context)) {
            ApplicationInfo info;
            try {
                info = pm.getApplicationInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // A package uninstalled since it was listed is dropped.
                continue;
            }
            AppUseBean bean = new AppUseBean();
            bean.pkgName = pkg;
            CharSequence label = pm.getApplicationLabel(info);
            bean.appName = label == null ? pkg : label.toString();
            bean.appIcon = pm.getApplicationIcon(info);
            // File.length gives 0 for a missing file, so a bad path yields a size of 0.
            bean.apkSize = info.sourceDir == null ? 0 : new File(info.sourceDir).length();
            bean.appSize = getAppSize(context, pkg, bean.apkSize);
            UsageStats stats = usage.get(pkg);
            // Apps with no usage record keep the bean's default lastTime and useTime.
            if (stats != null) {
                bean.lastTime = stats.getLastTimeUsed();
                bean.useTime = stats.getTotalTimeInForeground();
            }
            Long count = launches.get(pkg);
            bean.useFrequency = count == null ? 0 : count;
            list.add(bean);
        }
        return list;
    }

    /**
     * Code and data (the data bytes include the cache); the APK size where the system can't tell.
     */
    private static long getAppSize(Context context, String pkg, long apkSize) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle());
                // For 40 MB of code and 10 MB of data this gives 50 MB; a sum of 0 falls through
                // to the APK size.
                long size = stats.getAppBytes() + stats.getDataBytes();
                if (size > 0) {
                    return size;
                }
            } catch (Exception e) {
                // No stats for this package: fall back to the APK size.
            }
        }
        return apkSize;
    }
}
