/*
 * Serves network requests over Binder in three modes. asyncSend runs a request chain that reports
 * to a caller's listener. openStream runs the same chain into a ResponseStream. syncSend opens
 * such a stream and drains it into a NetworkResponse. Every request is wrapped in a RequestConfig
 * that carries protocolVersion and a flag telling whether it is streamed.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.bytes.ByteArrayPool;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.http.NetworkSdkSetting;

import java.io.ByteArrayOutputStream;

public abstract class UnifiedNetworkDelegate extends NetworkService.Stub {
    public static final int MODE_ASYNC = 1;
    public static final int MODE_SYNC  = 0;
    public static final String TAG = "anet.UnifiedNetworkDelegate";
    /**
     * Passed into each new RequestConfig; changing it affects only requests built afterwards.
     */
    public int protocolVersion = 1;

    public UnifiedNetworkDelegate(Context context) {
        // The network SDK is initialised with the context before any request can be sent.
        NetworkSdkSetting.init(context);
    }

    private NetworkCall buildAsyncSender(RequestConfig config, ParcelableNetworkListener listener) throws RemoteException {
        // The caller's listener is adapted together with the config, the chain is started, and the
        // started chain's handle is wrapped as the returned call.
        return new CallWrapper(new RequestChain(config, new ListenerAdapter(listener, config)).start());
    }

    @Override
    public NetworkCall asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException {
        try {
            return buildAsyncSender(new RequestConfig(request, this.protocolVersion, false), listener);
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request.seqNo, e);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public ResponseHandle openStream(ParcelableRequest request) throws RemoteException {
        try {
            RequestConfig config = new RequestConfig(request, this.protocolVersion, true);
            ResponseStream stream = new ResponseStream(config);
            // The stream exists before the chain starts, so the callback can deliver into it, and
            // it then keeps the call handle.
            stream.setCall(buildAsyncSender(config, new ListenerCallback(stream, null, null)));
            return stream;
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request.seqNo, e);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) throws RemoteException {
        return executeSyncRequest(request);
    }

    private NetworkResponse executeSyncRequest(ParcelableRequest request) {
        NetworkResponse response = new NetworkResponse();
        try {
            ResponseStream openResponse = (ResponseStream) openStream(request);
            ByteStream inputStream = openResponse.getByteStream();
            if (inputStream != null) {
                // The initial capacity is the stream's length when positive, otherwise 1024; for
                // example, a length of 0 or -1 gives 1024.
                ByteArrayOutputStream bos = new ByteArrayOutputStream(inputStream.length() > 0 ? inputStream.length() : 1024);
                // Reads repeatedly into a pooled 2048-byte buffer until read returns -1, appending
                // only the bytes read each time.
                ByteArray byteArray = ByteArrayPool.Holder.instance.retrieve(2048);
                while (true) {
                    int len = inputStream.read(byteArray.getBuffer());
                    if (len == -1) {
                        break;
                    }
                    bos.write(byteArray.getBuffer(), 0, len);
                }
                response.setBytedata(bos.toByteArray());
            }
            int statusCode = openResponse.getStatusCode();
            // A negative status code takes the else branch, setting a null body.
            if (statusCode >= 0) {
                response.setConnHeadFields(openResponse.getHeaders());
            } else {
                response.setBytedata(null);
            }
            response.setStatusCode(statusCode);
            response.setStatisticData(openResponse.getStatistics());
        } catch (RemoteException e) {
            // A RemoteException becomes status -103, and a non-empty message is appended to the
            // description after a | separator.
            response.setStatusCode(-103);
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                response.setDesc(StringUtils.concatString(response.getDesc(), "|", msg));
            }
        } catch (Exception e) {
            // Any other exception becomes status -201 and leaves the description unchanged.
            response.setStatusCode(-201);
        }
        return response;
    }
}
