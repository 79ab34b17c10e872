/*
 * Butter Knife binding for the settings page: the constructor finds the two switches and the
 * version label in the given root view and stores them in the fragment, then attaches a debouncing
 * click listener to each of the ten entry views, each forwarding the clicked view to
 * onViewClicked. Each entry view is also kept in a field so unbind can detach its listener. unbind
 * works once: it clears the target, nulls the fragment's view fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.net.SuperGreen.ui.mine;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.SuperGreen.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  public MyFragment target;

  /**
   * Entry views are kept so unbind can remove their click listeners; there is one field for each
   * id in the fragment's OnClick list.
   */
  public View viewDesktopPlugIn;

  public View viewPrivatePhotoAlbum;

  public View viewEvaluationAndScoring;

  public View viewFeedback;

  public View viewQuestionnaire;

  public View viewUserAgreement;

  public View viewPrivacyPolicy;

  public View viewSystemPrivacyRights;

  public View viewCurrentVersion;

  public View viewBusinessCooperation;

  /**
   * Takes the root to search explicitly; unlike the activity bindings there is no form that falls
   * back to a window's decor view, so the caller must pass the fragment's inflated view.
   */
  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id, or a view not of the named class, raises an error that names
    // the field.
    target.openWindows = Utils.findRequiredViewAsType(source, R.id.open_windows, "field 'openWindows'", Switch.class);
    target.openLock = Utils.findRequiredViewAsType(source, R.id.open_lock, "field 'openLock'", Switch.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // The local view is reused for every entry: looked up, stored in its field, then given its
    // listener.
    view = Utils.findRequiredView(source, R.id.desktop_plug_in, "method 'onViewClicked'");
    viewDesktopPlugIn = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_photo_album, "method 'onViewClicked'");
    viewPrivatePhotoAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_and_scoring, "method 'onViewClicked'");
    viewEvaluationAndScoring = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.questionnaire, "method 'onViewClicked'");
    viewQuestionnaire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onViewClicked'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_privacy_rights, "method 'onViewClicked'");
    viewSystemPrivacyRights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_version, "method 'onViewClicked'");
    viewCurrentVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the ten entries, wired the same way as the others.
    view = Utils.findRequiredView(source, R.id.business_cooperation, "method 'onViewClicked'");
    viewBusinessCooperation = view;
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
    MyFragment target = this.target;
    // Reading the target, then nulling it, makes a repeated unbind throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the switches and label.
    target.openWindows = null;
    target.openLock = null;
    target.version = null;

    // Each listener is detached before its field is nulled; the constructor sets all ten fields,
    // so none is null here on the first call.
    viewDesktopPlugIn.setOnClickListener(null);
    viewDesktopPlugIn = null;
    viewPrivatePhotoAlbum.setOnClickListener(null);
    viewPrivatePhotoAlbum = null;
    viewEvaluationAndScoring.setOnClickListener(null);
    viewEvaluationAndScoring = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewQuestionnaire.setOnClickListener(null);
    viewQuestionnaire = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewSystemPrivacyRights.setOnClickListener(null);
    viewSystemPrivacyRights = null;
    viewCurrentVersion.setOnClickListener(null);
    viewCurrentVersion = null;
    viewBusinessCooperation.setOnClickListener(null);
    viewBusinessCooperation = null;
  }
}
