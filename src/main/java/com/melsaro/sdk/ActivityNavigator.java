/*
 * cls names the screen to start, and openActivityForResult adds a request code so the result can
 * be matched to the request.
 */
package com.melsaro.sdk;

import android.content.Intent;

/**
 * Throttled screen starts: a repeat within the screen's interval is dropped.
 */
public interface ActivityNavigator {
    void openActivity(Class<?> cls, Intent intent);

    void openActivityForResult(Class<?> cls, int requestCode, Intent intent);
}
