/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each bound view by id and
 * casts it into the matching fragment field. It attaches click listeners to the seven tappable
 * views, each forwarding to one fragment method. Each clicked view is also kept in a field of its
 * own, so unbind can later remove its listener. unbind is the reverse step and may run only once
 * per binding.
 */
package com.net.SuperGreen.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;
import com.net.SuperGreen.widget.FontTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  public HomeFragment target;

  public View viewClean;

  public View viewSoftwareManage;

  public View viewMemoryClean;

  public View viewRubbishClean;

  public View viewFileClean;

  public View viewSimilarPicture;

  public View viewDuplicateFile;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has another type. The
    // quoted text names the field in that error.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.capacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacity'", FontTextView.class);
    target.file_tv = Utils.findRequiredViewAsType(source, R.id.file_tv, "field 'file_tv'", TextView.class);
    target.memory_tv = Utils.findRequiredViewAsType(source, R.id.memory_tv, "field 'memory_tv'", TextView.class);
    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clean_tv, "field 'clear_tv'", TextView.class);
    // clean is both a field and a click target, so it is found once, cast into the fragment field
    // and kept in viewClean for its listener.
    view = Utils.findRequiredView(source, R.id.clean, "field 'clean' and method 'onViewClicked'");
    target.clean = Utils.castView(view, R.id.clean, "field 'clean'", ImageView.class);
    viewClean = view;
    // DebouncingOnClickListener ignores further taps until a reset it posts to the main thread has
    // run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.brush = Utils.findRequiredViewAsType(source, R.id.brush, "field 'brush'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_software_manage, "field 'app_software_manage' and method 'SoftwareManage'");
    target.app_software_manage = Utils.castView(view, R.id.app_software_manage, "field 'app_software_manage'", LinearLayout.class);
    viewSoftwareManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SoftwareManage();
      }
    });
    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", Group.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", ViewGroup.class);
    // From here on the views only take clicks. The fragment has no field for them, and the saved
    // view exists just for unbind.
    view = Utils.findRequiredView(source, R.id.app_memory_clean, "method 'speedUp'");
    viewMemoryClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_rublish_clean, "method 'rubbishClean'");
    viewRubbishClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rubbishClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_file_clean, "method 'fileClean'");
    viewFileClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileClean();
      }
    });
    view = Utils.findRequiredView(source, R.id.similar_picture, "method 'autoStartManage'");
    viewSimilarPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.autoStartManage();
      }
    });
    view = Utils.findRequiredView(source, R.id.duplicate_file, "method 'DuplicateFile'");
    viewDuplicateFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DuplicateFile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout once bindings are
    // released.
    target.progress = null;
    target.capacity = null;
    target.file_tv = null;
    target.memory_tv = null;
    target.clear_tv = null;
    target.clean = null;
    target.brush = null;
    target.app_software_manage = null;
    target.group = null;
    target.flAd = null;

    // Listeners are detached from the saved views so taps no longer call into the fragment.
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewSoftwareManage.setOnClickListener(null);
    viewSoftwareManage = null;
    viewMemoryClean.setOnClickListener(null);
    viewMemoryClean = null;
    viewRubbishClean.setOnClickListener(null);
    viewRubbishClean = null;
    viewFileClean.setOnClickListener(null);
    viewFileClean = null;
    viewSimilarPicture.setOnClickListener(null);
    viewSimilarPicture = null;
    viewDuplicateFile.setOnClickListener(null);
    viewDuplicateFile = null;
  }
}
