/*
 * Writes the length last stored by its ContentCountWatcher into the activity's counter label,
 * formatted through text_content_count, when the activity's handler runs it after the watcher's
 * delay.
 */
package com.net.SuperGreen.ui.mine;

import com.net.SuperGreen.R;

public class CountUpdateTask implements Runnable {

    public final ContentCountWatcher watcher;

    public CountUpdateTask(ContentCountWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        FeedBackActivity activity = watcher.activity;
        activity.feedbackContentCount.setText(
                activity.getString(R.string.text_content_count, watcher.contentLength)
        );
    }
}
