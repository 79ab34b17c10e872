/*
 * Fills TabInfoActivity's five view fields (toolbar title, toolbar, heading text, recycler and
 * loading view) from the layout, and sets them back to null on unbind. The one-argument
 * constructor searches the window's decor view. Each lookup fails at once if a required id is
 * missing or holds a view of another type, so a mismatched layout shows up when the page opens and
 * not on first use.
 */
package com.net.SuperGreen.ui.main.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.LoadingView;

public class TabInfoActivity_ViewBinding implements Unbinder {
    public TabInfoActivity target;

    @UiThread
    public TabInfoActivity_ViewBinding(TabInfoActivity target) {
        // The decor view is the root of the whole window, so every id in the content layout can be
        // found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabInfoActivity_ViewBinding(TabInfoActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabRecType = Utils.findRequiredViewAsType(source, R.id.tab_rec_type, "field 'tabRecType'", TextView.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.tab_rec, "field 'rec'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabInfoActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared after the target reference is dropped, so callbacks that check
        // loading for null can see that the bindings are gone.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tabRecType = null;
        target.rec = null;
        target.loading = null;
    }
}
