// Stand-in for the Alibaba network SDK's request config (networksdk is not served), under the name
// the unreached UnifiedNetworkDelegate uses.
package com.melsaro.sdk;

import anetwork.channel.aidl.ParcelableRequest;

public class RequestConfig {
    public final ParcelableRequest request;
    public final int protocolVersion;
    public final boolean sync;

    public RequestConfig(ParcelableRequest request, int protocolVersion, boolean sync) {
        this.request = request;
        this.protocolVersion = protocolVersion;
        this.sync = sync;
    }
}
