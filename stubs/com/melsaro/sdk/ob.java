// Stand-in for the ad SDK's ad listener interface ob. It is a stand-in: no ad ever calls it.
package com.melsaro.sdk;

public interface ob {
    void onAdShow();

    void onAdClicked();

    void B();

    void onAdLoaded();

    void o(String message);

    void onEvent(kd event);
}
