/*
 * A plain holder: callers assign the public fields directly, and the getters read them back for
 * binding; there are no setters.
 */
package com.net.SuperGreen.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the sdk AppListAdapter shows it: icon, name, package size in bytes and
 * whether it is installed in internal storage (inRom) or on external storage.
 */
public class AppInfo {
    public Drawable appIcon;
    public String appName;
    public boolean inRom;
    public long pkgSize;
    public String packname;

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isInRom() {
        return inRom;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public String getPackname() {
        return packname;
    }
}
