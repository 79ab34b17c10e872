// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.ParcelableRequest (networksdk is not
// served). Only the request's sequence number, read by the unreached UnifiedNetworkDelegate.
package anetwork.channel.aidl;

public class ParcelableRequest {
    public String seqNo;
}
