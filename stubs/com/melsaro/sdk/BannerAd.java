// Stand-in for the ad SDK's banner ad. It is a stand-in: it loads and shows no ad.
package com.melsaro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAd {

    public BannerAd(Activity activity) {
    }

    /**
     * Would load a banner into the container; the stand-in leaves the container empty.
     */
    public void show(ViewGroup container) {
    }
}
