package com.melsaro.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;

/**
 * Binder interface for receiving network callbacks across processes. Stub is the receiving side
 * and Proxy is the sending side, so both must agree on the descriptor and transaction codes.
 */
public interface ParcelableNetworkListener extends IInterface {

    void onProgress(DefaultProgressEvent progressEvent) throws RemoteException;

    void setStreamListener(ByteStream byteStream) throws RemoteException;

    void onFinished(DefaultFinishEvent finishEvent) throws RemoteException;

    boolean onHeader(int i, ParcelableHeader parcelableHeader) throws RemoteException;

    byte getState() throws RemoteException;

    public static abstract class Stub extends Binder implements ParcelableNetworkListener {
        /**
         * Every Proxy call writes this string as the interface token, and onTransact checks it
         * with enforceInterface. A sender using a different string is rejected.
         */
        public static final String DESCRIPTOR = "anetwork.channel.aidl.ParcelableNetworkListener";

        /**
         * These codes are the wire contract between Proxy and Stub. Changing one on only one side
         * would dispatch calls to the wrong method.
         */
        public static final int TRANSACTION_onHeader      = 3;
        public static final int TRANSACTION_onProgress    = 1;
        public static final int TRANSACTION_onFinished    = 2;
        public static final int TRANSACTION_getState      = 5;
        public static final int TRANSACTION_setStreamListener = 4;

        public Stub() {
            // Registering this object lets queryLocalInterface return it directly, so in-process
            // callers skip Binder marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process, and
         * otherwise a Proxy that forwards over Binder.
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
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case TRANSACTION_onProgress :
                    parcel.enforceInterface(DESCRIPTOR);
                    // A leading int flags presence: 0 means null and no object follows, non-zero
                    // means a parcelled object follows.
                    onProgress(parcel.readInt() != 0 ? DefaultProgressEvent.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_onFinished :
                    parcel.enforceInterface(DESCRIPTOR);
                    onFinished(parcel.readInt() != 0 ? DefaultFinishEvent.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_onHeader :
                    parcel.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the plain int is read before the
                    // presence flag. This matches Proxy.onHeader writing i first.
                    boolean onHeader = onHeader(parcel.readInt(), parcel.readInt() != 0 ? ParcelableHeader.CREATOR.createFromParcel(parcel) : null);
                    parcel2.writeNoException();
                    // The boolean travels as 1 or 0. The Proxy treats any non-zero value as true.
                    parcel2.writeInt(onHeader ? 1 : 0);
                    return true;
                case TRANSACTION_setStreamListener :
                    parcel.enforceInterface(DESCRIPTOR);
                    // The listener travels as a binder object, not as data, so calls on it go back
                    // to the sender's process.
                    setStreamListener(ByteStream.Stub.asInterface(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_getState :
                    parcel.enforceInterface(DESCRIPTOR);
                    byte state = getState();
                    parcel2.writeNoException();
                    parcel2.writeByte(state);
                    return true;
                // interface descriptor query
                case 1598968902 :
                    // Answered without enforceInterface, since the caller is asking which
                    // descriptor this binder implements.
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }

        /**
         * Marshals each call into a Parcel and sends it with flags 0. That makes it a two-way call
         * that waits for the reply, not a one-way call.
         */
        public static class Proxy implements ParcelableNetworkListener {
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
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    byte readByte;
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getState, obtain, obtain2, 0);
                    // The Stub writes the exception status before the result, so readException
                    // must run before readByte.
                    obtain2.readException();
                    readByte = obtain2.readByte();
                    return readByte;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setStreamListener(ByteStream inputStream) throws RemoteException {
                // A null listener is sent as a null binder.
                IBinder iBinder = null;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (inputStream != null) {
                        iBinder = inputStream.asBinder();
                    }
                    obtain.writeStrongBinder(iBinder);
                    mRemote.transact(Stub.TRANSACTION_setStreamListener, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean onHeader(int i, ParcelableHeader parcelableHeader) throws RemoteException {
                // Starts true, so any non-zero reply stays true and only 0 yields false.
                boolean z = true;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeInt(i);
                    if (parcelableHeader != null) {
                        obtain.writeInt(1);
                        parcelableHeader.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onHeader, obtain, obtain2, 0);
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        z = false;
                    }
                    return z;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onProgress(DefaultProgressEvent defaultProgressEvent) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (defaultProgressEvent != null) {
                        obtain.writeInt(1);
                        defaultProgressEvent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onProgress, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void onFinished(DefaultFinishEvent defaultFinishEvent) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (defaultFinishEvent != null) {
                        obtain.writeInt(1);
                        defaultFinishEvent.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onFinished, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
