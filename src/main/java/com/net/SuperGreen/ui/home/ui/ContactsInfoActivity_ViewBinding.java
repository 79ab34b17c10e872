/*
 * Connects ContactsInfoActivity to its layout: the constructor finds each bound view by id and
 * stores the title, check-all label, toolbar and list in the activity's fields. Clicks on the
 * check-all and delete views are routed to onViewClicked together with the clicked view. unbind
 * clears those fields and listeners once.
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

/**
 * Provides unbinding functionality to {@link ContactsInfoActivity}.
 */
public class ContactsInfoActivity_ViewBinding implements Unbinder {
  public ContactsInfoActivity target;

  public View allCheckView;

  public View delView;

  @UiThread
  public ContactsInfoActivity_ViewBinding(ContactsInfoActivity target) {
    // Without a source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsInfoActivity_ViewBinding(final ContactsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // The check-all view is both a field and a click target, so it is found once and cast to
    // TextView separately; a missing view or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.all_check, "field 'allCheck' and method 'onViewClicked'");
    target.allCheck = Utils.castView(view, R.id.all_check, "field 'allCheck'", TextView.class);
    allCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.del, "method 'onViewClicked'");
    delView = view;
    // The clicked view is passed through so the activity's switch on its id can tell delete from
    // check-all.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.allCheck = null;
    target.toolbar = null;
    target.rec = null;

    allCheckView.setOnClickListener(null);
    allCheckView = null;
    delView.setOnClickListener(null);
    delView = null;
  }
}
