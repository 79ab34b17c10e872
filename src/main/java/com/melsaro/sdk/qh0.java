package com.melsaro.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version code.
 */
public class qh0 {

    public static int a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
