/*
 * Connects ContentActivity's toolbar, WebView and loading fields to views found in the layout, and
 * clears them again on unbind. The single-argument constructor searches the activity's decor view,
 * which holds the whole window.
 */
package com.net.SuperGreen.ui.main.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.LoadingView;

public class ContentActivity_ViewBinding implements Unbinder {
    public ContentActivity target;

    @UiThread
    public ContentActivity_ViewBinding(ContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContentActivity_ViewBinding(ContentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong view type, and the
        // text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.contentWeb = Utils.findRequiredViewAsType(source, R.id.content_web, "field 'contentWeb'", WebView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContentActivity target = this.target;
        // unbind may run only once; a second call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.contentWeb = null;
        target.loading = null;
    }
}
