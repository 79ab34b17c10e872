/*
 * Binds CleanFileVideoActivity's fields to views found by id, sends taps on the select-all label
 * and the clean button to onViewClicked, and reverses both in unbind.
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
import com.net.SuperGreen.widget.CircularProgressView;
import com.net.SuperGreen.widget.FontTextView;

public class CleanFileVideoActivity_ViewBinding implements Unbinder {
  public CleanFileVideoActivity target;

  /**
   * Held so that unbind can detach the click listener from this view.
   */
  public View allCheckView;

  public View cleanButtonView;

  @UiThread
  public CleanFileVideoActivity_ViewBinding(CleanFileVideoActivity target) {
    // Searches from the window's decor view, so the content layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanFileVideoActivity_ViewBinding(final CleanFileVideoActivity target, View source) {
    this.target = target;

    View view;
    // A view bound to both a field and a click method is looked up once, cast to the field's type,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.all_check, "field 'all_check' and method 'onViewClicked'");
    target.all_check = Utils.castView(view, R.id.all_check, "field 'all_check'", TextView.class);
    allCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.progressCir = Utils.findRequiredViewAsType(source, R.id.progressCir, "field 'progressCir'", CircularProgressView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", FontTextView.class);
    target.canCleanCount = Utils.findRequiredViewAsType(source, R.id.can_clean_count, "field 'canCleanCount'", TextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.clean_button, "field 'button'", TextView.class);
    cleanButtonView = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled.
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
    CleanFileVideoActivity target = this.target;
    // A second call fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the activity's references to its views.
    target.all_check = null;
    target.toolbar = null;
    target.progressCir = null;
    target.progressTv = null;
    target.canCleanCount = null;
    target.rec = null;
    target.button = null;

    // Listeners are removed from the kept views before those references are dropped.
    allCheckView.setOnClickListener(null);
    allCheckView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
