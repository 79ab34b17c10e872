// Stand-in for the Alibaba network SDK's anet.channel.util.HttpUrl (networksdk is not served). Only
// parse(String) and host(), used by the unreached CookieMonitorTask.
package anet.channel.util;

import java.net.URI;

public class HttpUrl {
    private final String host;

    private HttpUrl(String host) {
        this.host = host;
    }

    /** Returns null when the text is not an absolute URL with a host. */
    public static HttpUrl parse(String url) {
        try {
            String host = new URI(url).getHost();
            return host == null ? null : new HttpUrl(host);
        } catch (Exception e) {
            return null;
        }
    }

    public String host() {
        return host;
    }
}
