// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.ParcelableHeader (networksdk is not served).
// Only CREATOR and writeToParcel, used by the unreached ParcelableNetworkListener; it carries nothing.
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableHeader implements Parcelable {
    public static final Parcelable.Creator<ParcelableHeader> CREATOR = new Parcelable.Creator<ParcelableHeader>() {
        @Override
        public ParcelableHeader createFromParcel(Parcel in) {
            return new ParcelableHeader();
        }

        @Override
        public ParcelableHeader[] newArray(int size) {
            return new ParcelableHeader[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
