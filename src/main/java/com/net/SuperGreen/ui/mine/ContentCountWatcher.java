/*
 * Keeps the feedback screen's length counter current: each edit stores the trimmed length and
 * re-posts one CountUpdateTask on the activity's handler, so only the last edit of a burst updates
 * the label.
 */
package com.net.SuperGreen.ui.mine;

import android.text.Editable;

import com.melsaro.sdk.SimpleTextWatcher;

public class ContentCountWatcher extends SimpleTextWatcher {
    public final FeedBackActivity activity;
    /**
     * One shared instance, so removeCallbacks can cancel the update that the previous edit queued.
     */
    public Runnable updateRunnable = new CountUpdateTask(this);
    public int contentLength;

    public ContentCountWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Refresh the counter 500 ms after the last edit
        activity.handler.removeCallbacks(updateRunnable);
        contentLength = activity.etFeddbackContent.getText().toString().trim().length();
        activity.handler.postDelayed(updateRunnable, 500);
    }
}
