/*
 * Checks both the action and the LockScreenConfig.serviceStarted flag before starting the service,
 * so other broadcasts are ignored, and so is an unlock when the service was never started.
 */
package com.net.SuperGreen.service.lock_screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melsaro.sdk.LockScreenConfig;

/**
 * Registered by MainActivity for ACTION_USER_PRESENT: after the user unlocks the phone it starts
 * the lock-screen service again, when the app has started it before (it may have been killed
 * since).
 */
public class RestartReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction()) || !LockScreenConfig.serviceStarted) {
            return;
        }
        Intent service = new Intent(context, DisplayLockService.class);
        // From Android O a background start must go through startForegroundService, and
        // DisplayLockService meets its terms by calling startForeground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(service);
        } else {
            context.startService(service);
        }
    }
}
