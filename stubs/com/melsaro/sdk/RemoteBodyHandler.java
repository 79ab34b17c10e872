// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.ParcelableBodyHandler (networksdk is
// not served), under the name the unreached BodyHandlerEntryCreator uses. Only Stub.asInterface.
package com.melsaro.sdk;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteBodyHandler extends IInterface {

    abstract class Stub {
        public static RemoteBodyHandler asInterface(IBinder binder) {
            IInterface local = binder == null ? null
                    : binder.queryLocalInterface("anetwork.channel.aidl.ParcelableBodyHandler");
            // Remote binders give null here, not an AIDL Proxy.
            return local instanceof RemoteBodyHandler ? (RemoteBodyHandler) local : null;
        }
    }
}
