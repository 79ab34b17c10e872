// Stand-in for the Alibaba network SDK's repeater that forwards results to a listener (networksdk is
// not served), under the name the unreached UnifiedNetworkDelegate uses.
package com.melsaro.sdk;

public class ListenerAdapter {
    public final ParcelableNetworkListener listener;
    public final RequestConfig config;

    public ListenerAdapter(ParcelableNetworkListener listener, RequestConfig config) {
        this.listener = listener;
        this.config = config;
    }
}
