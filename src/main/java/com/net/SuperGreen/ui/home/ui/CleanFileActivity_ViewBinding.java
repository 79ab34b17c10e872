/*
 * Connects CleanFileActivity's view fields to the views under a root view, and sends clicks on
 * eight category rows to the activity's onViewClicked. The one-argument constructor uses the
 * window's decor view as that root; the two-argument constructor does the lookups and attaches the
 * listeners. unbind undoes all of it: it clears the activity's view fields, removes the row
 * listeners and drops this binding's references. unbind may run only once per binding.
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
import com.net.SuperGreen.widget.CircularProgressView;
import com.net.SuperGreen.widget.FontTextView;

public class CleanFileActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and a null value marks a binding that was already
   * unbound.
   */
  public CleanFileActivity activity;

  /**
   * Row views are kept only so that unbind can detach their click listeners later.
   */
  public View fileLatelyView;
  public View fileApkView;
  public View fileQqView;
  public View fileWechatView;
  public View fileVideoView;
  public View fileMusicView;
  public View fileBigFileView;
  public View fileContactsView;

  @UiThread
  public CleanFileActivity_ViewBinding(CleanFileActivity activity) {
    // The decor view holds the whole window, so every id in the content layout can be found from
    // it. The layout must already be set when this runs, or the required lookups fail.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CleanFileActivity_ViewBinding(final CleanFileActivity activity, View source) {
    this.activity = activity;

    // Each required lookup throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.progressCir = Utils.findRequiredViewAsType(source, R.id.progressCir, "field 'progressCir'", CircularProgressView.class);
    activity.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", FontTextView.class);
    activity.clearSize = Utils.findRequiredViewAsType(source, R.id.clearSize, "field 'clearSize'", FontTextView.class);
    activity.capacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacity'", FontTextView.class);
    activity.fileLatelySize = Utils.findRequiredViewAsType(source, R.id.file_lately_size, "field 'fileLatelySize'", TextView.class);
    activity.fileApkSize = Utils.findRequiredViewAsType(source, R.id.file_apk_size, "field 'fileApkSize'", TextView.class);
    activity.fileQqSize = Utils.findRequiredViewAsType(source, R.id.file_qq_size, "field 'fileQqSize'", TextView.class);
    activity.fileWechatSize = Utils.findRequiredViewAsType(source, R.id.file_wechat_size, "field 'fileWechatSize'", TextView.class);
    activity.fileVideoSize = Utils.findRequiredViewAsType(source, R.id.file_video_size, "field 'fileVideoSize'", TextView.class);
    activity.fileMusicSize = Utils.findRequiredViewAsType(source, R.id.file_music_size, "field 'fileMusicSize'", TextView.class);
    activity.fileBigFileSize = Utils.findRequiredViewAsType(source, R.id.file_big_file_size, "field 'fileBigFileSize'", TextView.class);
    activity.fileContactsSize = Utils.findRequiredViewAsType(source, R.id.file_contacts_size, "field 'fileContactsSize'", TextView.class);
    activity.fileOtherSize = Utils.findRequiredViewAsType(source, R.id.file_other_size, "field 'fileOtherSize'", TextView.class);
    // Rows are looked up without a cast because they only need a click listener. The quoted text
    // names the handler method in the error if the view is missing.
    fileLatelyView = Utils.findRequiredView(source, R.id.file_lately, "method 'onViewClicked'");
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a fast double tap calls onViewClicked once.
    fileLatelyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row shares one handler, and the activity tells rows apart by the id of v.
        activity.onViewClicked(v);
      }
    });
    fileApkView = Utils.findRequiredView(source, R.id.file_apk, "method 'onViewClicked'");
    fileApkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    fileQqView = Utils.findRequiredView(source, R.id.file_qq, "method 'onViewClicked'");
    fileQqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    fileWechatView = Utils.findRequiredView(source, R.id.file_wechat, "method 'onViewClicked'");
    fileWechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    fileVideoView = Utils.findRequiredView(source, R.id.file_video, "method 'onViewClicked'");
    fileVideoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    fileMusicView = Utils.findRequiredView(source, R.id.file_music, "method 'onViewClicked'");
    fileMusicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    fileBigFileView = Utils.findRequiredView(source, R.id.file_big_file, "method 'onViewClicked'");
    fileBigFileView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    fileContactsView = Utils.findRequiredView(source, R.id.file_contacts, "method 'onViewClicked'");
    fileContactsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field and then nulling it makes a second unbind throw instead of clearing fields
    // twice.
    CleanFileActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // After this, the activity holds no view references, and code that reads these fields sees
    // null.
    activity.toolbar = null;
    activity.progressCir = null;
    activity.progressTv = null;
    activity.clearSize = null;
    activity.capacity = null;
    activity.fileLatelySize = null;
    activity.fileApkSize = null;
    activity.fileQqSize = null;
    activity.fileWechatSize = null;
    activity.fileVideoSize = null;
    activity.fileMusicSize = null;
    activity.fileBigFileSize = null;
    activity.fileContactsSize = null;
    activity.fileOtherSize = null;

    // The listener is removed before the reference is dropped because the anonymous listener keeps
    // a reference to the activity.
    fileLatelyView.setOnClickListener(null);
    fileLatelyView = null;
    fileApkView.setOnClickListener(null);
    fileApkView = null;
    fileQqView.setOnClickListener(null);
    fileQqView = null;
    fileWechatView.setOnClickListener(null);
    fileWechatView = null;
    fileVideoView.setOnClickListener(null);
    fileVideoView = null;
    fileMusicView.setOnClickListener(null);
    fileMusicView = null;
    fileBigFileView.setOnClickListener(null);
    fileBigFileView = null;
    fileContactsView.setOnClickListener(null);
    fileContactsView = null;
  }
}
