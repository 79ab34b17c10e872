// Stand-in for the Alibaba network SDK's unified request task (networksdk is not served), under the
// name the unreached UnifiedNetworkDelegate uses. It sends nothing.
package com.melsaro.sdk;

import java.util.concurrent.Future;

public class RequestChain {
    public final RequestConfig config;
    public final ListenerAdapter listener;

    public RequestChain(RequestConfig config, ListenerAdapter listener) {
        this.config = config;
        this.listener = listener;
    }

    public Future<?> start() {
        return null;
    }
}
