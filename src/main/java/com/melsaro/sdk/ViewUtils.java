/*
 * Holds one static helper that removes a view from its parent ViewGroup.
 */
package com.melsaro.sdk;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Detaches a view from its parent (e.g. a dismissed dialog's container) so it can be shown
     * again elsewhere; a view can have only one parent.
     */
    public static void cleanUp(View view) {
        // A null view, a view with no parent, or one whose parent isn't a ViewGroup is left as it
        // is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
