/*
 * Connects MemoryCleanActivity to its layout: the constructor finds the toolbar, container view,
 * capacity and percent labels, the clean button and its caption by id and stores them in the
 * activity's fields. It also routes clean-button clicks to onViewClicked. unbind runs once,
 * nulling those fields and the button listener.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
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
 * Provides unbinding functionality to {@link MemoryCleanActivity}.
 */
public class MemoryCleanActivity_ViewBinding implements Unbinder {
  public MemoryCleanActivity target;

  public View cleanView;

  @UiThread
  public MemoryCleanActivity_ViewBinding(MemoryCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemoryCleanActivity_ViewBinding(final MemoryCleanActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This field is typed as a plain View, so no cast is applied.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.capacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacity'", TextView.class);
    target.memoryTv = Utils.findRequiredViewAsType(source, R.id.memory_tv, "field 'memoryTv'", TextView.class);
    // The clean button is found once, cast to ImageView for the field and kept as cleanView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", ImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.clean_tv = Utils.findRequiredViewAsType(source, R.id.clean_tv, "field 'clean_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemoryCleanActivity target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.view = null;
    target.capacity = null;
    target.memoryTv = null;
    target.clean = null;
    target.clean_tv = null;

    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
