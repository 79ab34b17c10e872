/*
 * Converts screen measures using the resources of the given context.
 */
package com.melsaro.sdk;

import android.content.Context;

/**
 * Screen measures.
 */
public class DeviceUtils {

    /**
     * Height of the system status bar in px, 0 when the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looked up by name in the platform's "android" package. An id of 0 means no such resource
        // exists.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 10 dip at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
