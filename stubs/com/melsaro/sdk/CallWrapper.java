// Stand-in for the Alibaba network SDK's ParcelableFutureResponse (networksdk is not served), under
// the name the unreached UnifiedNetworkDelegate uses.
package com.melsaro.sdk;

import java.util.concurrent.Future;

public class CallWrapper implements NetworkCall {
    public final Future<?> future;

    public CallWrapper(Future<?> future) {
        this.future = future;
    }
}
