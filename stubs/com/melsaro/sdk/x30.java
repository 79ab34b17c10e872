// Stand-in for the ad/analytics SDK's x30 (a ping sent after the home screen's animation).
// It is a stand-in: it sends nothing.
package com.melsaro.sdk;

public class x30 {

    public static void k() {
    }
}
