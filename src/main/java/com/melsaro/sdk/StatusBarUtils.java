/*
 * Sets the status-bar layout flags, icon tone and colour on an activity's window.
 */
package com.melsaro.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar look of a screen.
 */
public class StatusBarUtils {

    /**
     * Lets the screen's content draw under the status bar. The bar is transparent, or keeps the
     * theme's status-bar colour when useThemeColor is true; darkIcons asks for dark status-bar
     * icons (for light content). Screens pad their toolbar by DeviceUtils.getStatusBarHeight.
     */
    public static void setStatusBar(Activity activity, boolean useThemeColor, boolean darkIcons) {
        Window window = activity.getWindow();
        // Cleared because a translucent status bar draws its own scrim and ignores the colour set
        // below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window doesn't draw the bar background, so setStatusBarColor would
        // have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every system UI flag on the decor view, so a call with darkIcons false
        // also turns dark icons back off.
        window.getDecorView().setSystemUiVisibility(flags);
        if (!useThemeColor) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
