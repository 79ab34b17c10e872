/*
 * An immutable record of one app's package name, label, icon and cache size. All fields are final,
 * set once in the constructor and read only through getters.
 */
package com.net.SuperGreen.bean;

import android.graphics.drawable.Drawable;

/**
 * The cache of one installed app, as CleanerService measures it.
 */
public class CacheListItem {
    private final String packageName;
    private final String applicationName;
    private final Drawable applicationIcon;
    private final long cacheSize;

    /**
     * The arguments are stored as given, with no null checks.
     */
    public CacheListItem(String packageName, String applicationName, Drawable applicationIcon, long cacheSize) {
        this.packageName = packageName;
        this.applicationName = applicationName;
        this.applicationIcon = applicationIcon;
        this.cacheSize = cacheSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public Drawable getApplicationIcon() {
        return applicationIcon;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
