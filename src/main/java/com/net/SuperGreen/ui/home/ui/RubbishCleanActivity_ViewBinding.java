/*
 * Connects RubbishCleanActivity to its layout: each annotated field is looked up by id under the
 * given root and cast, failing on a missing or mistyped view, and clicks on the clean button are
 * routed to onViewClicked. unbind reverses this by nulling every field and removing that click
 * listener.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.net.SuperGreen.R;

public class RubbishCleanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private RubbishCleanActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View cleanButtonView;

  @UiThread
  public RubbishCleanActivity_ViewBinding(RubbishCleanActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RubbishCleanActivity_ViewBinding(final RubbishCleanActivity target, View source) {
    this.target = target;

    View view;
    target.filePath = Utils.findRequiredViewAsType(source, R.id.file_path, "field 'filePath'", TextView.class);
    target.fileCount = Utils.findRequiredViewAsType(source, R.id.file_count, "field 'fileCount'", TextView.class);
    // Looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'cleanButton' and method 'onViewClicked'");
    target.cleanButton = Utils.castView(view, R.id.clean_button, "field 'cleanButton'", TextView.class);
    cleanButtonView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.textView14 = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'textView14'", TextView.class);
    target.rec = Utils.findRequiredViewAsType(source, R.id.rec, "field 'rec'", RecyclerView.class);
    target.cons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'cons'", ConstraintLayout.class);
    target.clean_progress = Utils.findRequiredViewAsType(source, R.id.clean_progress, "field 'clean_progress'", ProgressBar.class);
    target.lottie_animationView = Utils.findRequiredViewAsType(source, R.id.lottie_animationView, "field 'lottie_animationView'", LottieAnimationView.class);
    target.lottie_animationView2 = Utils.findRequiredViewAsType(source, R.id.lottie_animationView2, "field 'lottie_animationView2'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RubbishCleanActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why the progress timer re-reads
    // clean_progress and checks it.
    target.filePath = null;
    target.fileCount = null;
    target.cleanButton = null;
    target.toolbar = null;
    target.textView12 = null;
    target.textView13 = null;
    target.textView14 = null;
    target.rec = null;
    target.cons = null;
    target.clean_progress = null;
    target.lottie_animationView = null;
    target.lottie_animationView2 = null;

    // Removing the listener drops the view's reference to the activity.
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
  }
}
