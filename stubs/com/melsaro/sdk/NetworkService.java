// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.RemoteNetwork (networksdk is not
// served), under the name the unreached UnifiedNetworkDelegate extends.
package com.melsaro.sdk;

import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableRequest;

public interface NetworkService {

    NetworkCall asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException;

    ResponseHandle openStream(ParcelableRequest request) throws RemoteException;

    NetworkResponse syncSend(ParcelableRequest request) throws RemoteException;

    /**
     * Unlike an AIDL Stub, this is no Binder.
     */
    abstract class Stub implements NetworkService {
    }
}
