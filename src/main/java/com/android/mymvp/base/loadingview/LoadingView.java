/*
 * Builds a full-size white overlay in code and switches which of its children are visible. create
 * binds it to a container, and show adds it to that container the first time, raises it above its
 * siblings and picks the children for the requested state. showError stores the listener and
 * message before calling show, because show reads the listener to decide whether the retry button
 * appears. release drops the listener and detaches the view, so a later show attaches it again.
 */
package com.android.mymvp.base.loadingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Overlay laid over a container: a loading state (progress or icon) and an error state (icon,
 * message and a retry button). It is added to the container on the first show and removed by
 * release.
 */
public class LoadingView extends FrameLayout {

    /** show(type): the loading state. */
    public static final int TYPE_LOADING = 1;
    /** show(type): the error state with message and retry button. */
    public static final int TYPE_ERROR = 2;

    /**
     * Called from the retry button's click on the main thread, after the overlay has already
     * switched to the loading state.
     */
    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * Kept while the overlay is detached, so show can attach it again after release.
     */
    private final ViewGroup container;
    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView messageView;
    private final Button retryButton;
    /**
     * Drawable resources for the loading and error icons. A value of 0 means no image, and a
     * gifIcon of 0 also keeps the progress bar.
     */
    private int gifIcon;
    private int netStatusIcon;
    /**
     * Set by showError and cleared by release. While it is null the retry button stays hidden and
     * clicks on it do nothing.
     */
    private OnRetryListener retryListener;

    private LoadingView(Context context, ViewGroup container) {
        super(context);
        this.container = container;
        // A clickable view consumes touches, so taps on the overlay do not reach the views under
        // it.
        setClickable(true);
        setBackgroundColor(Color.WHITE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        retryButton.setText("重试");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once into a local, so the listener that is checked is the same one that is
                // called.
                OnRetryListener l = retryListener;
                if (l != null) {
                    // Switching to loading first means a listener that calls showError at once
                    // keeps its error state instead of having it overwritten.
                    show(TYPE_LOADING);
                    l.onRetry();
                }
            }
        });
        box.addView(progressBar);
        box.addView(iconView);
        box.addView(messageView);
        box.addView(retryButton);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts hidden and detached; only show makes it visible.
        setVisibility(GONE);
    }

    public static LoadingView create(ViewGroup container) {
        // Only builds the view; nothing is added to the container until the first show.
        return new LoadingView(container.getContext(), container);
    }

    /**
     * Takes the overlay off its container and forgets the retry listener.
     */
    public void release() {
        retryListener = null;
        // An overlay that was never shown or was already released has no parent, so this call then
        // only clears the listener.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void showError(String message, OnRetryListener listener) {
        retryListener = listener;
        messageView.setText(message);
        show(TYPE_ERROR);
    }

    /** Icon of the error state (e.g. no network). */
    public void setNetStatusIcon(@DrawableRes int resId) {
        netStatusIcon = resId;
    }

    public void setLoadingBackground(@DrawableRes int resId) {
        setBackgroundResource(resId);
    }

    public void setLoadingBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /** Image shown instead of the progress bar while loading. */
    public void setGifIcon(int resId) {
        gifIcon = resId;
    }

    public void setModeBackgroundColor(@ColorRes int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setModeBackgroundColor(String colorName) {
        setBackgroundColor(Color.parseColor(colorName));
    }

    public void setRetryBtnStyle(@DrawableRes int resId) {
        retryButton.setBackgroundResource(resId);
    }

    /**
     * Puts the overlay on top of the container and shows the state of type: TYPE_LOADING or
     * TYPE_ERROR; any other type hides it.
     */
    public void show(int type) {
        // The view is added once and reused afterwards. After release the parent is null again, so
        // the next call adds it back.
        if (getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the overlay above children that were added to the container after it.
        bringToFront();
        boolean loading = type == TYPE_LOADING;
        boolean error = type == TYPE_ERROR;
        // With gifIcon 0 the loading state shows only the spinner. Once a gif icon is set, the
        // icon takes the spinner's place.
        progressBar.setVisibility(loading && gifIcon == 0 ? VISIBLE : GONE);
        // In the error state with netStatusIcon 0 the icon is 0, so the image is hidden. Any other
        // type also gives 0.
        int icon = loading ? gifIcon : (error ? netStatusIcon : 0);
        // When the icon is 0 the old image stays in the view but is hidden below.
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        iconView.setVisibility(icon != 0 ? VISIBLE : GONE);
        messageView.setVisibility(error ? VISIBLE : GONE);
        // The retry button needs both the error state and a listener from showError.
        retryButton.setVisibility(error && retryListener != null ? VISIBLE : GONE);
        // A type other than these two hides the whole overlay but leaves it attached.
        setVisibility(loading || error ? VISIBLE : GONE);
    }
}
