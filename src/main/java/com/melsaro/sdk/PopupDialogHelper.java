/*
 * Shows one view in an untitled dialog that can't be cancelled, spanning the screen width on a
 * transparent window. The view comes from setContentView or, when none was set, from the argument
 * to show. show builds a new Dialog on every call and keeps it in a field, which dismiss and
 * isShowing read. dismiss closes and drops whichever dialog show made last.
 */
package com.melsaro.sdk;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A modal popup holding one content view. The dialog is built from the view's context (an
 * activity) and can't be cancelled by back or an outside tap: the user answers through the
 * view's own buttons, which call dismiss. Each caller keeps its own instance.
 */
public class PopupDialogHelper {

    private View contentView;
    private Dialog dialog;

    public static PopupDialogHelper create() {
        return new PopupDialogHelper();
    }

    public PopupDialogHelper setContentView(View view) {
        contentView = view;
        return this;
    }

    /**
     * Shows the content view, or view when no content view was set, in a new dialog.
     */
    public void show(View view) {
        View content = contentView != null ? contentView : view;
        // A view that still has a parent can't be set as a dialog's content. Detaching it first
        // lets the same view be shown again after an earlier dialog held it.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // The dialog takes the content view's context, so that view must come from an activity for
        // the window to show.
        dialog = new Dialog(content.getContext());
        // This must come before setContentView, because window features can't be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets only the content view's own background and
            // shape show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Closes the popup that shows view.
     */
    public void dismiss(View view) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already gone, so isShowing reads false from here until
        // the next show.
        dialog = null;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
