// Stand-in for the Alibaba network SDK's anetwork.channel.aidl.Connection (networksdk is not
// served), under the name the unreached UnifiedNetworkDelegate uses. Type only.
package com.melsaro.sdk;

public interface ResponseHandle {
}
