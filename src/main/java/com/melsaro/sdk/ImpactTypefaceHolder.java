/*
 * Loads the Impact.ttf asset as a Typeface on the first request and reuses it; the volatile field
 * and the double-checked lock let only one thread create it.
 */
package com.melsaro.sdk;

import android.graphics.Typeface;

import com.net.SuperGreen.app.App;

public class ImpactTypefaceHolder {
    public static volatile Typeface impactTypeface;

    public static Typeface getImpactTypeface() {
        if (impactTypeface == null) {
            synchronized (ImpactTypefaceHolder.class) {
                if (impactTypeface == null) {
                    impactTypeface = Typeface.createFromAsset(App.getContext().getAssets(), "Impact.ttf");
                }
            }
        }
        return impactTypeface;
    }
}
