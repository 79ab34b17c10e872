/*
 * Plain record for one row of a cleaning list; each constructor fills a different subset of fields
 * and leaves the rest at null, zero or false.
 */
package com.net.SuperGreen.manger.phone.bean;

import android.graphics.drawable.Drawable;

/**
 * One cleanable entry: a file, a cache folder or an app's cache. time is in milliseconds.
 */
public class FileBean {
    public String title;
    public String path;
    public long size;
    public boolean isCheck;
    public Drawable icon;
    public String pkgName;
    public long time;

    /**
     * An app cache reported by CleanerService; it has no path.
     */
    public FileBean(String title, long size, Drawable icon, String pkgName, boolean isCheck) {
        this.title = title;
        this.size = size;
        this.icon = icon;
        this.pkgName = pkgName;
        this.isCheck = isCheck;
    }

    /**
     * A cache folder of a package; path is the folder to delete.
     */
    public FileBean(String path, String pkgName, long size, Drawable icon) {
        // The package name doubles as the title; isCheck stays false.
        this.title = pkgName;
        this.path = path;
        this.pkgName = pkgName;
        this.size = size;
        this.icon = icon;
    }

    /**
     * A file with its modification time; icon and pkgName stay null and isCheck stays false.
     */
    public FileBean(String title, String path, long size, long time) {
        this.title = title;
        this.path = path;
        this.size = size;
        this.time = time;
    }
}
