/*
 * Shows and removes dialog fragments for an activity, always through the framework fragment
 * manager of a context cast to FragmentActivity. Every show method builds an AlertDialogFragment
 * or ProgressDialogFragment, opens a transaction with the open transition and shows it under the
 * shared DIALOG_TAG. dismissDialog later finds the dialog by that same tag, so shown dialogs and
 * dismissal rely on the tag matching.
 */
package com.melsaro.sdk;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.net.SuperGreen.dialogs.AlertDialogFragment;
import com.net.SuperGreen.dialogs.ProgressDialogFragment;

public class DialogUtils {
    /**
     * Public and not final, so reassigning it changes the tag that every later show and dismiss
     * uses; a dialog shown under the old tag is no longer found by dismissDialog.
     */
    public static String DIALOG_TAG = "dialog";

    /**
     * Finds the fragment under DIALOG_TAG and removes it with the close transition; the
     * transaction is committed even when nothing was found. Any failure, including a context that
     * is not a FragmentActivity, is printed and swallowed.
     */
    public static void dismissDialog(Context context) {
        try {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            Fragment prev = activity.getFragmentManager().findFragmentByTag(DIALOG_TAG);
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses through the view's own context before passing the view to ViewUtils.cleanUp, so
     * the dialog is removed while the view still holds that context.
     */
    public static void dismissViewDialog(View dialogView) {
        dismissDialog(dialogView.getContext());
        ViewUtils.cleanUp(dialogView);
    }

    /**
     * Shows a plain alert of type 0 with a title and message and no custom view or listener.
     * Unlike dismissDialog, the cast is not guarded, so a context that is not a FragmentActivity
     * throws ClassCastException to the caller.
     */
    public static AlertDialogFragment showTitledMessage(Context context, String title, String message) {
        FragmentActivity activity = (FragmentActivity) context;
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(0, title, message, null, null);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Same as showTitledMessage but hands the listener to the fragment so the caller can react to
     * the dialog's buttons.
     */
    public static AlertDialogFragment showTitledMessageWithListener(Context context, String title, String message, AlertDialogFragment.DialogListener listener) {
        FragmentActivity activity = (FragmentActivity) context;
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(0, title, message, null, listener);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Lets the caller pick the alert type instead of the default 0.
     */
    public static AlertDialogFragment showAlert(Context context, int type, String title, String message) {
        FragmentActivity activity = (FragmentActivity) context;
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(type, title, message, null, null);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Combines a caller-chosen alert type with a listener.
     */
    public static AlertDialogFragment showAlertWithListener(Context context, int type, String title, String message, AlertDialogFragment.DialogListener listener) {
        FragmentActivity activity = (FragmentActivity) context;
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(type, title, message, null, listener);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Shows a custom view with no title or message; the activity comes from the view's context, so
     * that context must be a FragmentActivity.
     */
    public static AlertDialogFragment showViewAlert(View view) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(0, null, null, view, null);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Custom view with a title and a listener, alert type 0.
     */
    public static AlertDialogFragment showViewAlertWithListener(String title, View view, AlertDialogFragment.DialogListener listener) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(0, title, null, view, listener);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Custom view with a title but no listener, alert type 0.
     */
    public static AlertDialogFragment showViewAlertWithTitle(String title, View view) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(0, title, null, view, null);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Custom view with a title and a caller-chosen alert type.
     */
    public static AlertDialogFragment showAlertView(int alertType, String title, View view) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(alertType, title, null, view, null);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Custom view with a caller-chosen alert type, a title and a listener.
     */
    public static AlertDialogFragment showAlertViewWithListener(int alertType, String title, View view, AlertDialogFragment.DialogListener listener) {
        FragmentActivity activity = (FragmentActivity) view.getContext();
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(alertType, title, null, view, listener);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Message-only alert: type 0, no title, no view, no listener.
     */
    public static AlertDialogFragment showMessage(Context context, String message) {
        FragmentActivity activity = (FragmentActivity) context;
        AlertDialogFragment fragment = AlertDialogFragment.newInstance(0, null, message, null, null);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }

    /**
     * Shows a progress dialog whose maximum is max; the returned fragment lets the caller update
     * it.
     */
    public static ProgressDialogFragment showProgress(Context context, int max, String title) {
        FragmentActivity activity = (FragmentActivity) context;
        ProgressDialogFragment fragment = ProgressDialogFragment.newInstance(max, title);
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragment.show(transaction, DIALOG_TAG);
        return fragment;
    }
}
