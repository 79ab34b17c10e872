/*
 * Connects CleanOkActivity to its layout: the constructor looks up each bound view by id and
 * stores it in the activity's public fields, then wires the star view's click to onViewClicked.
 * unbind reverses this once, nulling the fields and detaching the listener.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

/**
 * Provides unbinding functionality to {@link CleanOkActivity}.
 */
public class CleanOkActivity_ViewBinding implements Unbinder {
  public CleanOkActivity target;

  public View starView;

  @UiThread
  public CleanOkActivity_ViewBinding(CleanOkActivity target) {
    // With no source view given, lookups run against the activity window's decor view, so the
    // layout must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanOkActivity_ViewBinding(final CleanOkActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.cleanOkSize = Utils.findRequiredViewAsType(source, R.id.clean_ok_size, "field 'cleanOkSize'", TextView.class);
    target.cleanOkImg = Utils.findRequiredViewAsType(source, R.id.clean_ok_img, "field 'cleanOkImg'", ImageView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.frame_ad_content, "field 'adView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.star, "method 'onViewClicked'");
    starView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanOkActivity target = this.target;
    // Because target is nulled first, a second unbind call fails here instead of touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cleanOkSize = null;
    target.cleanOkImg = null;
    target.adView = null;

    starView.setOnClickListener(null);
    starView = null;
  }
}
