/*
 * Runnable that checks whether a request to the monitored cookie's domain went out with a Cookie
 * header lacking the monitored cookie name, and if so commits a CookieMonitorStat with missType 1
 * through AppMonitor. The name, domain, text and set-cookie value all come from
 * CookieMonitor.getInfo(), which is read again at each use.
 */
package com.melsaro.sdk;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

public final class CookieMonitorTask implements Runnable {
    public final String cookieHeader;
    public final String url;

    public CookieMonitorTask(String url, String cookieHeader) {
        this.url = url;
        this.cookieHeader = cookieHeader;
    }

    @Override
    public void run() {
        if (CookieMonitor.getInfo() == null) {
            return;
        }
        try {
            // Any exception raised while parsing the URL, matching the domain or committing the
            // stat is logged under the anet.CookieManager tag and not rethrown.
            if (!TextUtils.isEmpty(CookieMonitor.getInfo().cookieName) && HttpCookie.domainMatches(CookieMonitor.getInfo().domain, HttpUrl.parse(this.url).host())) {
                // report when the request carried cookies but not the monitored one
                if (!TextUtils.isEmpty(this.cookieHeader) && !this.cookieHeader.contains(CookieMonitor.getInfo().cookieName + "=")) {
                    // Example: with the monitored name sid, a header a=1; b=2 has no sid= and a
                    // stat is committed, while a header sid=9; a=1 commits nothing.
                    CookieMonitorStat cookieStat = new CookieMonitorStat(this.url);
                    cookieStat.cookieName = CookieMonitor.getInfo().cookieName;
                    cookieStat.cookieText = CookieMonitor.getInfo().cookieText;
                    cookieStat.setCookie = CookieMonitor.getInfo().setCookie;
                    cookieStat.missType = 1;
                    AppMonitor.getInstance().commitStat(cookieStat);
                }
            }
        } catch (Exception e) {
            ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e);
        }
    }
}
