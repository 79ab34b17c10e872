// Stand-in for the Alibaba network SDK's ConnectionDelegate (networksdk is not served), under the
// name the unreached UnifiedNetworkDelegate uses. It holds no response.
package com.melsaro.sdk;

import java.util.List;
import java.util.Map;

public class ResponseStream implements ResponseHandle {
    public final RequestConfig config;
    public NetworkCall call;

    public ResponseStream(RequestConfig config) {
        this.config = config;
    }

    public void setCall(NetworkCall call) {
        this.call = call;
    }

    public ByteStream getByteStream() {
        return null;
    }

    public int getStatusCode() {
        return 0;
    }

    public Map<String, List<String>> getHeaders() {
        return null;
    }

    public Object getStatistics() {
        return null;
    }
}
