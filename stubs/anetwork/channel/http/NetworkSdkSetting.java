// Stand-in for the Alibaba network SDK's anetwork.channel.http.NetworkSdkSetting (networksdk is not
// served). Plain: init does nothing.
package anetwork.channel.http;

import android.content.Context;

public class NetworkSdkSetting {
    public static void init(Context context) {
    }
}
