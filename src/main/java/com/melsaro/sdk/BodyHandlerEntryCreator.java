package com.melsaro.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.entity.BodyHandlerEntry;

/**
 * Rebuilds a BodyHandlerEntry from a parcel. It reads exactly one strong binder, so the writing
 * side must write exactly that.
 */
public final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {
    @Override
    public BodyHandlerEntry createFromParcel(Parcel parcel) {
        BodyHandlerEntry bodyHandlerEntry = new BodyHandlerEntry((BodyHandlerEntryCreator) null);
        // A null binder read here gives a null a_4.
        bodyHandlerEntry.a_4 = RemoteBodyHandler.Stub.asInterface(parcel.readStrongBinder());
        return bodyHandlerEntry;
    }

    @Override
    public BodyHandlerEntry[] newArray(int i) {
        return new BodyHandlerEntry[i];
    }
}
