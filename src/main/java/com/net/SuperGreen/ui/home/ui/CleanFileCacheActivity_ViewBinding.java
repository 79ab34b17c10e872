/*
 * Connects the views in a CleanFileCacheActivity's layout to its fields, sends their clicks to its
 * onViewClicked, and undoes both on unbind. The constructor looks up each id under the given root
 * view. Where a field needs a specific type, it casts the view to that type. Every clicked view is
 * also kept in a field here so that unbind can detach its listener later. Construction must happen
 * on the UI thread after the layout is set. Unbind may run only once: target is then null, so a
 * second call throws.
 */
package com.net.SuperGreen.ui.home.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

public class CleanFileCacheActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled. Unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  public CleanFileCacheActivity target;

  /**
   * Each View field from here down holds a view that was given a click listener, and is kept only
   * so unbind can remove it. These are the plain views, even where the activity holds a typed cast
   * of the same view.
   */
  public View allCheckView;

  public View circleFileView;

  public View downloadFileView;

  public View cacheFileCheckBoxView;

  public View videoFileCheckBoxView;

  public View photoFileCheckBoxView;

  public View pttFileCheckBoxView;

  public View downloadFileCheckBoxView;

  public View circleFileCheckBoxView;

  public View cleanButtonView;

  /**
   * The four ..._cons views from cacheFileConsView on have a click listener but no matching field
   * in the activity.
   */
  public View cacheFileConsView;

  public View videoFileConsView;

  public View photoFileConsView;

  public View pttFileConsView;

  @UiThread
  public CleanFileCacheActivity_ViewBinding(CleanFileCacheActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window. This
    // only works once the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanFileCacheActivity_ViewBinding(final CleanFileCacheActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view has another type. A layout change therefore fails here at bind time
    // rather than as a null later.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once. It is then cast for the
    // field and kept as a plain View for the listener.
    view = Utils.findRequiredView(source, R.id.all_check, "field 'allCheck' and method 'onViewClicked'");
    target.allCheck = Utils.castView(view, R.id.all_check, "field 'allCheck'", TextView.class);
    allCheckView = view;
    // DebouncingOnClickListener drops further clicks until the main thread gets past the current
    // one. Every listener here forwards to the same onViewClicked, which must tell views apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.cacheFileSize = Utils.findRequiredViewAsType(source, R.id.cache_file_size, "field 'cacheFileSize'", TextView.class);
    target.videoFileSize = Utils.findRequiredViewAsType(source, R.id.video_file_size, "field 'videoFileSize'", TextView.class);
    target.photoFileSize = Utils.findRequiredViewAsType(source, R.id.photo_file_size, "field 'photoFileSize'", TextView.class);
    target.pttFileSize = Utils.findRequiredViewAsType(source, R.id.ptt_file_size, "field 'pttFileSize'", TextView.class);
    target.downloadFileSize = Utils.findRequiredViewAsType(source, R.id.download_file_size, "field 'downloadFileSize'", TextView.class);
    target.circleFileSize = Utils.findRequiredViewAsType(source, R.id.circle_file_size, "field 'circleFileSize'", TextView.class);
    // The circle and download rows bind their whole ConstraintLayout containers to circle_file and
    // download_file, so a tap anywhere on the row reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.circle_file_cons, "field 'circle_file' and method 'onViewClicked'");
    target.circle_file = Utils.castView(view, R.id.circle_file_cons, "field 'circle_file'", ConstraintLayout.class);
    circleFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_file_cons, "field 'download_file' and method 'onViewClicked'");
    target.download_file = Utils.castView(view, R.id.download_file_cons, "field 'download_file'", ConstraintLayout.class);
    downloadFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six checkboxes forward their clicks to onViewClicked as well. Any toggled state is left
    // for that method to read from the CheckBox fields.
    view = Utils.findRequiredView(source, R.id.cache_file_checkBox, "field 'cacheFileCheckBox' and method 'onViewClicked'");
    target.cacheFileCheckBox = Utils.castView(view, R.id.cache_file_checkBox, "field 'cacheFileCheckBox'", CheckBox.class);
    cacheFileCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_file_checkBox, "field 'videoFileCheckBox' and method 'onViewClicked'");
    target.videoFileCheckBox = Utils.castView(view, R.id.video_file_checkBox, "field 'videoFileCheckBox'", CheckBox.class);
    videoFileCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_file_checkBox, "field 'photoFileCheckBox' and method 'onViewClicked'");
    target.photoFileCheckBox = Utils.castView(view, R.id.photo_file_checkBox, "field 'photoFileCheckBox'", CheckBox.class);
    photoFileCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptt_file_checkBox, "field 'pttFileCheckBox' and method 'onViewClicked'");
    target.pttFileCheckBox = Utils.castView(view, R.id.ptt_file_checkBox, "field 'pttFileCheckBox'", CheckBox.class);
    pttFileCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_file_checkBox, "field 'downloadFileCheckBox' and method 'onViewClicked'");
    target.downloadFileCheckBox = Utils.castView(view, R.id.download_file_checkBox, "field 'downloadFileCheckBox'", CheckBox.class);
    downloadFileCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_file_checkBox, "field 'circleFileCheckBox' and method 'onViewClicked'");
    target.circleFileCheckBox = Utils.castView(view, R.id.circle_file_checkBox, "field 'circleFileCheckBox'", CheckBox.class);
    circleFileCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clean button is cast to TextView, so the layout element must be a TextView or a subclass
    // of it, or castView throws.
    view = Utils.findRequiredView(source, R.id.clean_button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.clean_button, "field 'button'", TextView.class);
    cleanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the cache, video, photo and ptt rows are click targets only; the activity
    // keeps no reference to their containers.
    view = Utils.findRequiredView(source, R.id.cache_file_cons, "method 'onViewClicked'");
    cacheFileConsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_file_cons, "method 'onViewClicked'");
    videoFileConsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_file_cons, "method 'onViewClicked'");
    photoFileConsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ptt_file_cons, "method 'onViewClicked'");
    pttFileConsView = view;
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
    CleanFileCacheActivity target = this.target;
    // target is read and cleared before anything else. A second call therefore stops here instead
    // of failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means the activity no longer holds these views; any later use
    // of them there gets null.
    target.toolbarTitle = null;
    target.allCheck = null;
    target.toolbar = null;
    target.fileSize = null;
    target.cacheFileSize = null;
    target.videoFileSize = null;
    target.photoFileSize = null;
    target.pttFileSize = null;
    target.downloadFileSize = null;
    target.circleFileSize = null;
    target.circle_file = null;
    target.download_file = null;
    target.cacheFileCheckBox = null;
    target.videoFileCheckBox = null;
    target.photoFileCheckBox = null;
    target.pttFileCheckBox = null;
    target.downloadFileCheckBox = null;
    target.circleFileCheckBox = null;
    target.button = null;

    // Removing each listener drops the anonymous listener's reference to target, so a view that
    // outlives the binding no longer holds the activity.
    allCheckView.setOnClickListener(null);
    allCheckView = null;
    circleFileView.setOnClickListener(null);
    circleFileView = null;
    downloadFileView.setOnClickListener(null);
    downloadFileView = null;
    cacheFileCheckBoxView.setOnClickListener(null);
    cacheFileCheckBoxView = null;
    videoFileCheckBoxView.setOnClickListener(null);
    videoFileCheckBoxView = null;
    photoFileCheckBoxView.setOnClickListener(null);
    photoFileCheckBoxView = null;
    pttFileCheckBoxView.setOnClickListener(null);
    pttFileCheckBoxView = null;
    downloadFileCheckBoxView.setOnClickListener(null);
    downloadFileCheckBoxView = null;
    circleFileCheckBoxView.setOnClickListener(null);
    circleFileCheckBoxView = null;
    cleanButtonView.setOnClickListener(null);
    cleanButtonView = null;
    cacheFileConsView.setOnClickListener(null);
    cacheFileConsView = null;
    videoFileConsView.setOnClickListener(null);
    videoFileConsView = null;
    photoFileConsView.setOnClickListener(null);
    photoFileConsView = null;
    pttFileConsView.setOnClickListener(null);
    pttFileConsView = null;
  }
}
