/*
 * Binds CleanFileInfoActivity's fields to views found by id, sends taps on the select-all label
 * and the clean button to onViewClicked, and undoes all of this in unbind.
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

import com.net.SuperGreen.R;

public class CleanFileInfoActivity_ViewBinding implements Unbinder {
  public CleanFileInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  public View allCheckView;

  public View cleanButtonView;

  @UiThread
  public CleanFileInfoActivity_ViewBinding(CleanFileInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanFileInfoActivity_ViewBinding(final CleanFileInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the requested type,
    // naming the field in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_check, "field 'all_check' and method 'onViewClicked'");
    target.all_check = Utils.castView(view, R.id.all_check, "field 'all_check'", TextView.class);
    allCheckView = view;
    // The debouncing listener swallows a second tap that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.clean_button, "field 'button'", TextView.class);
    cleanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanFileInfoActivity target = this.target;
    // A second unbind fails instead of running silently on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.fileSize = null;
    target.all_check = null;
    target.button = null;
    target.rec = null;

    allCheckView.setOnClickListener(null);
    allCheckView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
