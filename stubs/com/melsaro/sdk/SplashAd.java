// Stand-in for the ad SDK's splash ad. The real ad SDK is not served. This plain stand-in shows
// no ad: fetchAndShow reports that no ad came (onAdFailed) and then onSplashFinished, both on the
// main thread, so the app goes on to its main screen.
package com.melsaro.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class SplashAd {

    private SplashAdListener listener;

    public SplashAd(Activity activity, String adId, FrameLayout container, Object options) {
    }

    public void setListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void fetchAndShow() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                    listener.onSplashFinished();
                }
            }
        });
    }
}
