// Stand-in for the Alibaba network SDK's anetwork.channel.entity.BodyHandlerEntry (networksdk is not
// served). Only the constructor and field the unreached BodyHandlerEntryCreator uses.
package anetwork.channel.entity;

import android.os.Parcelable;

import com.melsaro.sdk.RemoteBodyHandler;

public class BodyHandlerEntry {
    public RemoteBodyHandler bodyHandler;

    public BodyHandlerEntry(Parcelable.Creator<BodyHandlerEntry> creator) {
    }
}
