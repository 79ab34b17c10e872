/*
 * A plain holder with public fields only, one instance per listed app.
 */
package com.net.SuperGreen.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed user app with its sizes and usage: lastTime and useTime in milliseconds,
 * useFrequency the number of launches.
 */
public class AppUseBean {
    public String pkgName;
    public String appName;
    public Drawable appIcon;
    public long apkSize;
    public long appSize;
    public long lastTime;
    public long useFrequency;
    public long useTime;
    /**
     * A selection flag kept on the bean rather than in any view; it starts false.
     */
    public boolean isCheck;
}
