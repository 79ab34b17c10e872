// Stand-in for the ad SDK's ad event kd (b: the action type). It is a stand-in.
package com.melsaro.sdk;

public class kd {
    public String b;
}
