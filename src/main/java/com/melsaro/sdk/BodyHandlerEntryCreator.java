/*
 * Rebuilds a BodyHandlerEntry from a Parcel by reading one strong binder and wrapping it as a
 * RemoteBodyHandler proxy with Stub.asInterface, so the parcel's next item must be that binder.
 */
package com.melsaro.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.entity.BodyHandlerEntry;

public final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {
    @Override
    public BodyHandlerEntry createFromParcel(Parcel parcel) {
        BodyHandlerEntry bodyHandlerEntry = new BodyHandlerEntry(null);
        // A null binder read here gives a null bodyHandler.
        bodyHandlerEntry.bodyHandler = RemoteBodyHandler.Stub.asInterface(parcel.readStrongBinder());
        return bodyHandlerEntry;
    }

    @Override
    public BodyHandlerEntry[] newArray(int size) {
        return new BodyHandlerEntry[size];
    }
}
