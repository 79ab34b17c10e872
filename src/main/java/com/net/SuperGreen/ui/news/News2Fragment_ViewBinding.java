/*
 * Connects News2Fragment's bound fields to the views found in the inflated layout and sends clicks
 * on the cancel view to onViewClicked. unbind reverses all of this once.
 */
package com.net.SuperGreen.ui.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.LoadingView;

public class News2Fragment_ViewBinding implements Unbinder {
  public News2Fragment target;

  public View cancelView;

  @UiThread
  public News2Fragment_ViewBinding(final News2Fragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, the lookup fails with an exception that
    // names the field.
    target.contentWeb = Utils.findRequiredViewAsType(source, R.id.content_web, "field 'contentWeb'", WebView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LoadingView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    // The cancel view is looked up once and used both for the field and for the click handler. It
    // is also stored in cancelView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // Rapid repeated clicks are suppressed, so a burst of taps does not step back several pages.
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
    News2Fragment target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call reaches the check above.
    this.target = null;

    target.contentWeb = null;
    target.loading = null;
    target.view = null;
    target.cancel = null;

    // Detaching the listener drops its reference to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
