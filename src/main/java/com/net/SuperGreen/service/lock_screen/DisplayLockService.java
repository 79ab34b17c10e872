/*
 * Runs as a foreground service that shows one ongoing, low-importance notification for as long as
 * it is started; it does nothing else and cannot be bound.
 */
package com.net.SuperGreen.service.lock_screen;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.net.SuperGreen.R;

/**
 * The lock-screen service. MainActivity starts it (as a foreground service from Android O on),
 * so it posts its notification and stays in the foreground while it is started.
 */
public class DisplayLockService extends Service {

    public static final String CHANNEL_ID = "display_lock";
    public static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // When the service is started with startForegroundService, startForeground must follow
        // within a few seconds or the system stops the app, so it is the first call on every
        // start.
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Notification channels exist only from Android O. Creating a channel whose id already
            // exists does not add a second one, so repeating this on each start is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.lock_service_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            // The builder without a channel is the one for older versions.
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lock_service_running))
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
