/*
 * Binder IPC contract for receiving network callbacks across processes: progress, header, finish,
 * a byte stream, and a one-byte state query. Stub is the receiving side; it decodes each incoming
 * Parcel by transaction code and calls the abstract methods. Proxy is the sending side; it writes
 * the same arguments in the same order. Both sides must share DESCRIPTOR, the transaction codes
 * and the order in which fields are written and read, or the data is decoded wrongly.
 */
package com.melsaro.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;

public interface ParcelableNetworkListener extends IInterface {

    void onProgress(DefaultProgressEvent progressEvent) throws RemoteException;

    void setStreamListener(ByteStream byteStream) throws RemoteException;

    void onFinished(DefaultFinishEvent finishEvent) throws RemoteException;

    boolean onHeader(int i, ParcelableHeader parcelableHeader) throws RemoteException;

    byte getState() throws RemoteException;

    public static abstract class Stub extends Binder implements ParcelableNetworkListener {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact, so both processes must use the identical string.
         */
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableNetworkListener";

        /**
         * These codes pick the branch in onTransact; renumbering one breaks calls from any peer
         * that still uses the old number.
         */
        public static final int TRANSACTION_onHeader      = 3;
        public static final int TRANSACTION_onProgress    = 1;
        public static final int TRANSACTION_onFinished    = 2;
        public static final int TRANSACTION_getState      = 5;
        public static final int TRANSACTION_setStreamListener = 4;

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface in the same process
         * return it directly, so asInterface hands it back without a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a local binder that implements this interface is returned as
         * is, so calls go straight to it without parceling; any other binder is wrapped in a
         * Proxy.
         */
        public static ParcelableNetworkListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface != null && (queryLocalInterface instanceof ParcelableNetworkListener)) {
                return (ParcelableNetworkListener) queryLocalInterface;
            }
            return new ParcelableNetworkListener.Stub.Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads arguments in the order the Proxy wrote them, calls
            // the method, then writes the no-exception header before any return value.
            switch (code) {
                case TRANSACTION_onProgress :
                    data.enforceInterface(DESCRIPTOR);
                    // A nullable Parcelable travels as an int flag followed by its body: 1 means a
                    // body follows, 0 means null and nothing more is read.
                    onProgress(data.readInt() != 0 ? DefaultProgressEvent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFinished :
                    data.enforceInterface(DESCRIPTOR);
                    onFinished(data.readInt() != 0 ? DefaultFinishEvent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onHeader :
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the leading int is read before
                    // the null flag and header, matching the Proxy writing i first.
                    boolean onHeader = onHeader(data.readInt(), data.readInt() != 0 ? ParcelableHeader.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    // The boolean result is encoded as 1 or 0.
                    reply.writeInt(onHeader ? 1 : 0);
                    return true;
                case TRANSACTION_setStreamListener :
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming strong binder is turned into a ByteStream through that type's
                    // own Stub.asInterface.
                    setStreamListener(ByteStream.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getState :
                    data.enforceInterface(DESCRIPTOR);
                    // The state is fetched before writeNoException so the reply holds the header
                    // and then one byte, which is the order the Proxy reads.
                    byte state = getState();
                    reply.writeNoException();
                    reply.writeByte(state);
                    return true;
                // interface descriptor query
                case INTERFACE_TRANSACTION :
                    // Answers the standard interface-descriptor query with DESCRIPTOR; this case
                    // does not check a token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ParcelableNetworkListener {
            /**
             * The remote binder that every call is sent through.
             */
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public byte getState() throws RemoteException {
                // Both parcels are recycled in the finally block, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flag 0 makes this a two-way call, so the caller blocks until the remote side
                    // replies.
                    this.mRemote.transact(Stub.TRANSACTION_getState, data, reply, 0);
                    // Rethrows an exception the remote side wrote into the reply before the result
                    // is read.
                    reply.readException();
                    return reply.readByte();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setStreamListener(ByteStream inputStream) throws RemoteException {
                // A null stream is sent as a null binder.
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (inputStream != null) {
                        iBinder = inputStream.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    mRemote.transact(Stub.TRANSACTION_setStreamListener, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onHeader(int i, ParcelableHeader parcelableHeader) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The leading int is written before the null flag, the order the Stub reads
                    // them.
                    data.writeInt(i);
                    if (parcelableHeader != null) {
                        data.writeInt(1);
                        parcelableHeader.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onHeader, data, reply, 0);
                    reply.readException();
                    // Any non-zero reply is true; only 0 yields false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onProgress(DefaultProgressEvent defaultProgressEvent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Writes flag 1 and the event body, or flag 0 alone for null, matching how the
                    // Stub decodes it.
                    if (defaultProgressEvent != null) {
                        data.writeInt(1);
                        defaultProgressEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFinished(DefaultFinishEvent defaultFinishEvent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Same flag-then-body encoding as onProgress.
                    if (defaultFinishEvent != null) {
                        data.writeInt(1);
                        defaultFinishEvent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onFinished, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
