package com.melsaro.sdk;

import android.content.Intent;

/**
 * Throttled screen starts: a repeat within the screen's interval is dropped.
 */
public interface ir {
    void openActivity(Class<?> cls, Intent intent);

    void z(Class<?> cls, int requestCode, Intent intent);
}
