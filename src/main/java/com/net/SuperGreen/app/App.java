/*
 * Stores the application context in a static field when the Application is created, so static code
 * can reach a Context.
 */
package com.net.SuperGreen.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application context for helpers that take no Context
 * (AppPreferences, AppInitializer).
 */
public class App extends Application {

    /**
     * This is null until onCreate runs, which is why StorageInfoUtils checks for it.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
