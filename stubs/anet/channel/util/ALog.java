// Stand-in for the Alibaba network SDK's anet.channel.util.ALog (networksdk is not served). Only
// e(...), used by the unreached CookieMonitorTask and UnifiedNetworkDelegate; it writes to logcat.
package anet.channel.util;

import android.util.Log;

public class ALog {
    public static void e(String tag, String msg, String seqNo, Throwable t, Object... args) {
        Log.e(tag, "[seq:" + seqNo + "] " + msg, t);
    }
}
