/*
 * Binds the activity's views by ID into its public fields and routes clean button clicks to
 * onViewClicked through a debouncing listener. The constructor fills the fields, and unbind clears
 * them and the listener; it may be called only once.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.net.SuperGreen.R;

public class SoftwareManageActivity_ViewBinding implements Unbinder {
    public SoftwareManageActivity target;

    public View cleanButtonView;

    @UiThread
    public SoftwareManageActivity_ViewBinding(SoftwareManageActivity target) {
        // With no explicit root, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoftwareManageActivity_ViewBinding(final SoftwareManageActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
        target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
        // The clean button is fetched once as a plain View because it serves both as a field and
        // as a click target.
        view = Utils.findRequiredView(source, R.id.clean_button, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(view, R.id.clean_button, "field 'button'", TextView.class);
        // Kept so unbind can remove the click listener after the activity's field is cleared.
        cleanButtonView = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManageActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tabs = null;
        target.rec = null;
        target.fileSize = null;
        target.button = null;

        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
