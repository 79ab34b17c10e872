/*
 * Wraps an AlertDialog in a framework DialogFragment. newInstance puts the texts in the argument
 * bundle and keeps the view and listener on the instance. onCreateDialog runs when the fragment
 * shows its dialog, reads them back, and builds the alert, adding the title, message and view only
 * when present.
 */
package com.net.SuperGreen.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

/**
 * A framework DialogFragment showing an alert with an optional title, message and custom view and
 * one OK button. The listener, when given, receives the OK press.
 */
public class AlertDialogFragment extends DialogFragment {

    /** Receives the OK press (which is DialogInterface.BUTTON_POSITIVE). */
    public interface DialogListener extends DialogInterface.OnClickListener {
    }

    private View contentView;
    private DialogListener listener;

    public static AlertDialogFragment newInstance(int type, String title, String message, View view, DialogListener listener) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("message", message);
        fragment.setArguments(args);
        // A view cannot go into the arguments, so it is kept on the instance.
        fragment.contentView = view;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When the fragment is built through newInstance, the arguments always hold type, title
        // and message.
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A null title or message leaves that part out instead of showing an empty area.
        if (args.getString("title") != null) {
            builder.setTitle(args.getString("title"));
        }
        if (args.getString("message") != null) {
            builder.setMessage(args.getString("message"));
        }
        if (contentView != null) {
            builder.setView(contentView);
        }
        // With a null listener the OK button still closes the dialog, because alert buttons
        // dismiss after their listener runs.
        builder.setPositiveButton(android.R.string.ok, listener);
        return builder.create();
    }
}
