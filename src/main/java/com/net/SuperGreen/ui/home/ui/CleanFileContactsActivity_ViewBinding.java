/*
 * Binds CleanFileContactsActivity's toolbar and five count TextViews to its fields, and makes its
 * five row views call onViewClicked when tapped. Unbind reverses both. Construction must run on
 * the UI thread after the layout is set. Unbind may run only once, because it clears target and a
 * second call throws.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

public class CleanFileContactsActivity_ViewBinding implements Unbinder {
  /**
   * Unbind clears this, and a null target is what makes a second unbind throw.
   */
  public CleanFileContactsActivity target;

  /**
   * The five row views are kept only so unbind can remove their click listeners; the activity has
   * no fields for them.
   */
  public View allContactsView;

  public View sameNameView;

  public View sameNumberView;

  public View defectNameView;

  public View defectNumberView;

  @UiThread
  public CleanFileContactsActivity_ViewBinding(CleanFileContactsActivity target) {
    // Searches the whole window starting from its decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanFileContactsActivity_ViewBinding(final CleanFileContactsActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException here, with the quoted
    // field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.allContactsCount = Utils.findRequiredViewAsType(source, R.id.all_contacts_count, "field 'allContactsCount'", TextView.class);
    target.sameNameCount = Utils.findRequiredViewAsType(source, R.id.same_name_count, "field 'sameNameCount'", TextView.class);
    target.sameNumberCount = Utils.findRequiredViewAsType(source, R.id.same_number_count, "field 'sameNumberCount'", TextView.class);
    target.defectNameCount = Utils.findRequiredViewAsType(source, R.id.defect_name_count, "field 'defectNameCount'", TextView.class);
    target.defectNumberCount = Utils.findRequiredViewAsType(source, R.id.defect_number_count, "field 'defectNumberCount'", TextView.class);
    // Every row forwards to the same onViewClicked through a DebouncingOnClickListener, which
    // drops further clicks until the main thread gets past the current one. onViewClicked tells
    // the rows apart by id.
    view = Utils.findRequiredView(source, R.id.all_contacts, "method 'onViewClicked'");
    allContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.same_name, "method 'onViewClicked'");
    sameNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.same_number, "method 'onViewClicked'");
    sameNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.defect_name, "method 'onViewClicked'");
    defectNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.defect_number, "method 'onViewClicked'");
    defectNumberView = view;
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
    CleanFileContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the count TextViews are null in the activity, so code still running against it,
    // such as a pending result callback, must not touch them.
    target.toolbar = null;
    target.allContactsCount = null;
    target.sameNameCount = null;
    target.sameNumberCount = null;
    target.defectNameCount = null;
    target.defectNumberCount = null;

    // Clearing each listener drops the anonymous listener's reference to the activity.
    allContactsView.setOnClickListener(null);
    allContactsView = null;
    sameNameView.setOnClickListener(null);
    sameNameView = null;
    sameNumberView.setOnClickListener(null);
    sameNumberView = null;
    defectNameView.setOnClickListener(null);
    defectNameView = null;
    defectNumberView.setOnClickListener(null);
    defectNumberView = null;
  }
}
