/*
 * Binds MainActivity's four @BindView fields. The constructor finds each view in the given root,
 * or in the window's decor view by default, and fails if a view is missing or has the wrong type.
 * unbind nulls those fields and the stored target, so it works only once; a second call throws
 * IllegalStateException.
 */
package com.net.SuperGreen.ui.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.net.SuperGreen.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.homeBottomTab = Utils.findRequiredViewAsType(source, R.id.main_bottom_tab, "field 'homeBottomTab'", BottomNavigationView.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", TextView.class);
    target.news = Utils.findRequiredViewAsType(source, R.id.news, "field 'news'", TextView.class);
    target.mine = Utils.findRequiredViewAsType(source, R.id.mine, "field 'mine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBottomTab = null;
    target.home = null;
    target.news = null;
    target.mine = null;
  }
}
