/*
 * Looks up the toolbar, tab strip and pager views of AutoStartManageActivity, stores them in its
 * fields, and clears them again on unbind. The one-argument constructor searches the activity's
 * window decor view; the two-argument one searches any given root view. A missing or wrongly typed
 * view makes the lookup fail, with the field named in the message.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.SlidingTab;

public class AutoStartManageActivity_ViewBinding implements Unbinder {
    public AutoStartManageActivity target;

    @UiThread
    public AutoStartManageActivity_ViewBinding(AutoStartManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoStartManageActivity_ViewBinding(AutoStartManageActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SlidingTab.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pagerFragmentTask, "field 'pager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoStartManageActivity target = this.target;
        // target is nulled on the first call, so the activity's fields are cleared only once and a
        // second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabs = null;
        target.pager = null;
    }
}
