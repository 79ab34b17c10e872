// Stand-in for the Alibaba network SDK's ParcelableNetworkListenerWrapper (networksdk is not served),
// under the name the unreached UnifiedNetworkDelegate uses. It ignores every callback.
package com.melsaro.sdk;

import android.os.Handler;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;

public class ListenerCallback extends ParcelableNetworkListener.Stub {
    public final ResponseStream stream;

    public ListenerCallback(ResponseStream stream, Handler handler, Object context) {
        this.stream = stream;
    }

    @Override
    public void onProgress(DefaultProgressEvent progressEvent) {
    }

    @Override
    public void setStreamListener(ByteStream byteStream) {
    }

    @Override
    public void onFinished(DefaultFinishEvent finishEvent) {
    }

    @Override
    public boolean onHeader(int code, ParcelableHeader header) {
        return false;
    }

    @Override
    public byte getState() {
        return 0;
    }
}
