/*
 * Scans the cache size of each installed user package on a background thread and hands the
 * non-empty ones, with label and icon, to one listener. Clients bind to get the service through
 * CleanerBinder, set the listener, then start it or call scanCache. scanning and allCacheSize are
 * shared between the caller's thread and the worker, which is why they are volatile.
 */
package com.net.SuperGreen.service;

import android.app.Service;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.storage.StorageManager;

import com.melsaro.sdk.CacheUtils;
import com.net.SuperGreen.bean.CacheListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the cache of every installed user app on a worker thread and reports the list to its
 * listener.
 */
public class CleanerService extends Service {

    /**
     * Called once per scan, on the worker thread and not the main thread, with only the apps whose
     * cache is above zero.
     */
    public interface OnActionSizeListener {
        void onScanCompleted(Context context, List<CacheListItem> apps);
    }

    public class CleanerBinder extends Binder {
        public CleanerService getService() {
            return CleanerService.this;
        }
    }

    private final CleanerBinder binder = new CleanerBinder();
    private volatile OnActionSizeListener onActionSizeListener;
    private volatile boolean scanning;
    private volatile long allCacheSize;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives during a scan does not begin a second one. START_NOT_STICKY keeps
        // the system from restarting the service after it is killed.
        if (!scanning) {
            scanCache();
        }
        return START_NOT_STICKY;
    }

    public void setOnActionSizeListener(OnActionSizeListener listener) {
        this.onActionSizeListener = listener;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Bytes of all app caches found by the last scan.
     */
    public long getAllCacheSize() {
        return allCacheSize;
    }

    public void scanCache() {
        // Set before the thread starts, so a start command arriving right after already sees a
        // scan in progress.
        scanning = true;
        new Thread(() -> {
            List<CacheListItem> apps = new ArrayList<>();
            long total = 0;
            PackageManager pm = getPackageManager();
            for (String pkg : CacheUtils.getInstalledUserPackages(this)) {
                long cacheSize = getCacheSize(pkg);
                // Zero covers both no cache and any failed query, so such packages are neither
                // listed nor counted.
                if (cacheSize <= 0) {
                    continue;
                }
                try {
                    ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
                    apps.add(new CacheListItem(pkg, pm.getApplicationLabel(info).toString(), pm.getApplicationIcon(info), cacheSize));
                    total += cacheSize;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The total is written before scanning is cleared, so whoever sees scanning as false
            // also reads this total; for caches of 10, 20 and 5 MB it is 35 MB.
            allCacheSize = total;
            scanning = false;
            // Read once into a local, so a listener that is swapped or cleared on another thread
            // cannot change between the check and the call.
            OnActionSizeListener listener = onActionSizeListener;
            if (listener != null) {
                listener.onScanCompleted(this, apps);
            }
        }).start();
    }

    private long getCacheSize(String pkg) {
        // Below Android O every package reports 0, so the scan ends with an empty list and a total
        // of 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 0;
        }
        try {
            StorageStatsManager statsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle());
            return stats.getCacheBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
