// Stand-in for the Alibaba network SDK's anet.channel.util.StringUtils (networksdk is not served).
// Only concatString, used by the unreached UnifiedNetworkDelegate.
package anet.channel.util;

public class StringUtils {
    public static String concatString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
