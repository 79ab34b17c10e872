// Stand-in for the ad SDK's splash-ad listener. The real ad SDK is not served; the stand-in
// SplashAd calls onAdFailed and then onSplashFinished.
package com.melsaro.sdk;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShow();

    void onAdInfo(AdInfo adInfo);

    void onAdSkip();

    void onAdTimeOver();

    void onAdClicked();

    void onSplashFinished();
}
