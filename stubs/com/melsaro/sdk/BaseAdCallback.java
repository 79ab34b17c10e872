// Stand-in for the ad SDK's base callback interface (com.advance.advancelib, not served) that the
// unreached AdCallback extends. No members are used.
package com.melsaro.sdk;

public interface BaseAdCallback {
}
