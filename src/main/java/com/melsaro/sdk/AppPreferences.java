/*
 * Stores three boolean switches in one private preferences file. Each switch reads false until it
 * is written. A lazily created singleton fronts the file, and every getter and setter opens the
 * preferences through App.getContext() on each call. Writes use apply, so they reach disk in the
 * background while later reads see the new value at once.
 */
package com.melsaro.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.net.SuperGreen.app.App;

/**
 * The app's stored settings: the first-run agreement, the floating-window switch and the
 * lock-screen switch.
 */
public class AppPreferences {

    /**
     * The file name and keys pick out values already stored on the device, so renaming any of them
     * loses those values.
     */
    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_AGREEMENT_ACCEPTED = "agreement_accepted";
    private static final String KEY_FLOAT_WINDOW = "float_window_enabled";
    private static final String KEY_LOCK_SCREEN = "lock_screen_enabled";

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile AppPreferences instance;

    /**
     * Read through the current application context on each use, so the instance never holds on
     * to a context.
     */
    private SharedPreferences prefs() {
        // Each call depends on App.getContext() returning a context at that moment.
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences();
                }
            }
        }
        return instance;
    }

    /** true until the user has accepted the user agreement and privacy policy. */
    public boolean isAgreementPending() {
        // The default of false makes a fresh install report the agreement as pending.
        return !prefs().getBoolean(KEY_AGREEMENT_ACCEPTED, false);
    }

    public void acceptAgreement() {
        prefs().edit().putBoolean(KEY_AGREEMENT_ACCEPTED, true).apply();
    }

    /** The floating-window switch: when on, WindowsService runs. */
    public boolean isFloatWindowEnabled() {
        return prefs().getBoolean(KEY_FLOAT_WINDOW, false);
    }

    public void setFloatWindowEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_FLOAT_WINDOW, enabled).apply();
    }

    /** The lock-screen switch. */
    public boolean isLockScreenEnabled() {
        return prefs().getBoolean(KEY_LOCK_SCREEN, false);
    }

    public void setLockScreenEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_LOCK_SCREEN, enabled).apply();
    }
}
