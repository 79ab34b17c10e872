/*
 * Finds the fragment's four views in the inflated layout by id and assigns them to its public
 * fields; unbind clears them again.
 */
package com.net.SuperGreen.ui.news.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.LoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LookInfoFragment_ViewBinding implements Unbinder {
  public LookInfoFragment target;

  @UiThread
  public LookInfoFragment_ViewBinding(LookInfoFragment target, View source) {
    this.target = target;

    // Each view is required, so a missing id or a view of another type makes binding fail here.
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.showHint = Utils.findRequiredViewAsType(source, R.id.showHint, "field 'showHint'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookInfoFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no references to the old views.
    target.rec = null;
    target.smartRefresh = null;
    target.showHint = null;
    target.loading = null;
  }
}
