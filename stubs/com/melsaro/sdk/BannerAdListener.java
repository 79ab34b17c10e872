// Stand-in for the ad SDK's banner-ad listener interface. It is a stand-in: no ad ever calls it.
package com.melsaro.sdk;

public interface BannerAdListener {
    void onAdShow();

    void onAdClicked();

    void B();

    void onAdLoaded();

    void o(String message);

    void onEvent(AdEvent event);
}
