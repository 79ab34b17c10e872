/*
 * All four public states go through show, which shows either the spinner or the status image and
 * sets the text; the frame's children come from layout_loading_view.
 */
package com.net.SuperGreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.net.SuperGreen.R;

/**
 * Covers a list or page while it loads, and tells of a missing network, a failed load or an empty
 * result. Each state makes it visible; clearStatus hides it. Screens set a click listener on it to
 * retry.
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progress;
    private final ImageView image;
    private final TextView text;

    /**
     * This is the only constructor, so the view is made from XML or with an AttributeSet.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout's views children of this frame, which is where
        // findViewById then finds them.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, true);
        progress = findViewById(R.id.loading_progress);
        image = findViewById(R.id.loading_image);
        text = findViewById(R.id.loading_text);
    }

    public void showLoading() {
        show(true, 0, R.string.loading_now);
    }

    public void showNetworkError() {
        show(false, R.drawable.ic_loading_network_error, R.string.loading_network_error);
    }

    public void showLoadFailed() {
        show(false, R.drawable.ic_loading_failed, R.string.loading_failed);
    }

    public void showNoData() {
        show(false, R.drawable.ic_loading_no_data, R.string.loading_no_data);
    }

    public void clearStatus() {
        // Hides only the frame; the next show call resets every child.
        setVisibility(View.GONE);
    }

    private void show(boolean loading, @DrawableRes int imageRes, @StringRes int textRes) {
        // Spinner and image exclude each other: one is visible and the other is gone.
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        image.setVisibility(loading ? View.GONE : View.VISIBLE);
        // While loading, the image keeps its old resource, and the 0 passed in that case is never
        // used.
        if (!loading) {
            image.setImageResource(imageRes);
        }
        text.setText(textRes);
        // Visibility is set last, so the frame appears with its children already in their new
        // state.
        setVisibility(View.VISIBLE);
    }
}
