/*
 * Connects the six view fields of the adapter's row holder to views found in the row layout, and
 * clears them again on unbind. All lookups run in the constructor.
 */
package com.net.SuperGreen.ui.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

public class RubbishCleanRecAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null first, so a second unbind throws
   * instead of clearing the fields twice.
   */
  public RubbishCleanRecAdapter.ViewHolder target;

  @UiThread
  public RubbishCleanRecAdapter$ViewHolder_ViewBinding(RubbishCleanRecAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view has another type, and the
    // quoted field name goes into the message, so the layout must contain all six ids.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.cons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'cons'", ConstraintLayout.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishCleanRecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrow = null;
    target.title = null;
    target.size = null;
    target.checkBox = null;
    target.cons = null;
    target.rec = null;
  }
}
