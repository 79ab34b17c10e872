// Stand-in for the ad SDK's banner ad ve0. It is a stand-in: it loads and shows no ad.
package com.melsaro.sdk;

import android.app.Activity;
import android.view.ViewGroup;

public class ve0 {

    public ve0(Activity activity) {
    }

    /**
     * Would load a banner into the container; the stand-in leaves the container empty.
     */
    public void c(ViewGroup container) {
    }
}
