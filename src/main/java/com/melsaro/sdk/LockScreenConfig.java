package com.melsaro.sdk;

/**
 * State of the lock-screen service shared by MainActivity, which starts it, and RestartReceiver,
 * which starts it again after the user unlocks the phone.
 */
public class LockScreenConfig {
    // True once the app has started DisplayLockService in this process
    public static boolean serviceStarted;
}
