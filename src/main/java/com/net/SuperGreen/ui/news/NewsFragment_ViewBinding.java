/*
 * Connects NewsFragment's tab strips, pager, panel and loading view to the views found in the
 * inflated layout, and sends clicks on the tabClick view to onViewClicked. unbind clears all of
 * this once, and calling it again throws.
 */
package com.net.SuperGreen.ui.news;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.LoadingView;
import com.net.SuperGreen.widget.MultiTabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment target;

  public View tabClickView;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has another type.
    target.lookTab = Utils.findRequiredViewAsType(source, R.id.look_tab, "field 'lookTab'", TabLayout.class);
    target.tab_bg = Utils.findRequiredViewAsType(source, R.id.tab_bg, "field 'tab_bg'", RelativeLayout.class);
    target.lookTab2 = Utils.findRequiredViewAsType(source, R.id.look_tab2, "field 'lookTab2'", MultiTabLayout.class);
    target.lookVp = Utils.findRequiredViewAsType(source, R.id.look_vp, "field 'lookVp'", ViewPager.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    // tabClick has no field in the fragment. The view is stored in tabClickView only so unbind can
    // later detach its listener.
    view = Utils.findRequiredView(source, R.id.tabClick, "method 'onViewClicked'");
    tabClickView = view;
    // Rapid repeated taps are suppressed, so the panel is not toggled open and shut again by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind reaches the check above.
    this.target = null;

    target.lookTab = null;
    target.tab_bg = null;
    target.lookTab2 = null;
    target.lookVp = null;
    target.loading = null;

    // Detaching the listener drops its reference to the fragment.
    tabClickView.setOnClickListener(null);
    tabClickView = null;
  }
}
