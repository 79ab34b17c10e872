// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.ParcelableInputStream (networksdk is
// not served), under the name the unreached ParcelableNetworkListener and UnifiedNetworkDelegate use.
package com.melsaro.sdk;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ByteStream extends IInterface {

    int length() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    abstract class Stub {
        public static ByteStream asInterface(IBinder binder) {
            IInterface local = binder == null ? null
                    : binder.queryLocalInterface("anetwork.channel.aidl.ParcelableInputStream");
            // Remote binders give null here; generated AIDL code returns a Proxy.
            return local instanceof ByteStream ? (ByteStream) local : null;
        }
    }
}
