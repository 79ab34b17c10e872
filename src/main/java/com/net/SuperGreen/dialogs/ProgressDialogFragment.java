/*
 * Builds a progress dialog whose maximum and title come from the fragment arguments: newInstance
 * stores them in a Bundle and onCreateDialog reads them back when the dialog is made.
 */
package com.net.SuperGreen.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

/**
 * A framework DialogFragment showing a horizontal progress bar from 0 to max under a title.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Arguments go in the Bundle rather than in fields, so the framework can restore them when it
     * recreates the fragment and onCreateDialog finds them again.
     */
    public static ProgressDialogFragment newInstance(int max, String title) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("max", max);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(getArguments().getString("title"));
        dialog.setMax(getArguments().getInt("max"));
        return dialog;
    }
}
