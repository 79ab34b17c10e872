package com.melsaro.sdk;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Phone maker.
 */
public class ye0 {

    /**
     * The device maker in lower case, e.g. "xiaomi" or "oppo"; "" when unknown.
     */
    public static String a(Context context) {
        String maker = Build.MANUFACTURER;
        return maker == null ? "" : maker.toLowerCase(Locale.ROOT);
    }
}
