/*
 * Reads Build.MANUFACTURER and lower-cases it with the root locale, so the result compares the
 * same whatever the device's language.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * Phone maker.
 */
public class ManufacturerUtils {

    /**
     * The device maker in lower case, e.g. "xiaomi" or "oppo"; "" when unknown.
     */
    public static String getManufacturer(Context context) {
        String maker = Build.MANUFACTURER;
        return maker == null ? "" : maker.toLowerCase(Locale.ROOT);
    }
}
