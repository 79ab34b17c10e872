// Stand-in for the ad SDK's ad event, with its action type. It is a stand-in.
package com.melsaro.sdk;

public class AdEvent {
    public String actionType;
}
