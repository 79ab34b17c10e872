// Stand-in for the Alibaba network SDK's anet.channel.statist.CookieMonitorStat (networksdk is not
// served). Only the fields the unreached CookieMonitorTask sets.
package anet.channel.statist;

public class CookieMonitorStat {
    public final String url;
    public String cookieName;
    public String cookieText;
    public String setCookie;
    public int missType;

    public CookieMonitorStat(String url) {
        this.url = url;
    }
}
