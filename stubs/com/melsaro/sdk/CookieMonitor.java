// Stand-in for the Alibaba network SDK's cookie monitor settings (networksdk is not served), under
// the name the unreached CookieMonitorTask uses. No monitoring info is ever set.
package com.melsaro.sdk;

public final class CookieMonitor {
    private static volatile Info info;

    public static Info getInfo() {
        return info;
    }

    public static class Info {
        public String cookieName;
        public String cookieText;
        public String setCookie;
        public String domain;
    }
}
