/*
 * Started-only service: onStartCommand returns START_STICKY and onBind returns null, so clients
 * cannot bind to it.
 */
package com.net.SuperGreen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started with CleanerService from the splash screen. It holds no
 * work of its own: it keeps the app's process alive in the background and asks the system to
 * start it again when it is killed.
 */
public class CoreService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after its process is killed,
        // calling onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
