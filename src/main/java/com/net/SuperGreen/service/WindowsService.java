/*
 * Adds one launcher-icon ImageView to the window manager as an overlay and removes it in
 * onDestroy. floatView marks whether that view is attached, so repeated starts never add a second
 * copy.
 */
package com.net.SuperGreen.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melsaro.sdk.AppPreferences;
import com.net.SuperGreen.R;

/**
 * Keeps a small floating view over other apps while the floating-window setting is on. Every
 * start reads the setting: when it is off, or the overlay permission is missing, the service
 * removes its view and stops itself.
 */
public class WindowsService extends Service {

    public WindowManager windowManager;
    public View floatView;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from bringing back a service that has just stopped
        // itself.
        if (!AppPreferences.getInstance().isFloatWindowEnabled() || !canDrawOverlays()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        showFloatView();
        return START_STICKY;
    }

    private boolean canDrawOverlays() {
        // Before Android M the overlay permission is granted at install, so only newer versions
        // need the runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void showFloatView() {
        if (floatView != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.ic_launcher);
        // 48 dp in pixels: at density 3.0 the view is 144 by 144 px.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        // From Android O, TYPE_APPLICATION_OVERLAY is the overlay type apps must use; older
        // versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE lets key input go on to the window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(imageView, params);
        floatView = imageView;
    }

    @Override
    public void onDestroy() {
        // Removes the view only when one was added, because a service that stopped itself at once
        // never created it or fetched windowManager.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
