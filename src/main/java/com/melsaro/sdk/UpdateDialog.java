/*
 * A Dialog whose layout is dialog_update and whose texts and actions are held in a Builder. The
 * Builder collects values through chained setters, and create wraps the builder in a dialog.
 * onCreate, which Android runs when the dialog is first shown, copies the values into the views
 * and wires the buttons, so setter calls made after create but before the first show still take
 * effect.
 */
package com.melsaro.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.net.SuperGreen.R;

/**
 * The update dialog: a title, the lines of what is new, an optional negative button and a
 * positive button. Built through {@link Builder}.
 */
public class UpdateDialog extends Dialog {

    /**
     * A button action; it gets the dialog so it can close it.
     */
    public interface ButtonListener {
        void onClick(Dialog dialog);
    }

    /**
     * The builder is kept whole and read in onCreate rather than copied at construction.
     */
    private final Builder builder;

    private UpdateDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // Back and outside taps close the dialog only when a negative text was set; otherwise only
        // a button closes it.
        setCancelable(builder.negativeText != null);
        ((TextView) findViewById(R.id.update_title)).setText(builder.title);
        ((TextView) findViewById(R.id.update_message)).setText(builder.message);
        TextView negative = findViewById(R.id.update_negative);
        if (TextUtils.isEmpty(builder.negativeText)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(builder.negativeText);
            // A listener replaces the default close, so it must dismiss the dialog itself if it
            // should close. Without a listener, a tap just dismisses.
            negative.setOnClickListener(v -> {
                if (builder.negativeListener != null) builder.negativeListener.onClick(this);
                else dismiss();
            });
        }
        TextView positive = findViewById(R.id.update_positive);
        // The positive button is always visible, even when no text was set.
        positive.setText(builder.positiveText);
        positive.setOnClickListener(v -> {
            if (builder.positiveListener != null) builder.positiveListener.onClick(this);
            else dismiss();
        });
    }

    /**
     * Every value starts null. Unset texts leave their views empty, and unset listeners fall back
     * to dismiss.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private ButtonListener negativeListener;
        private ButtonListener positiveListener;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The negative button's text; null hides the button and makes the dialog uncancelable.
         */
        public Builder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeListener(ButtonListener negativeListener) {
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setPositiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setPositiveListener(ButtonListener positiveListener) {
            this.positiveListener = positiveListener;
            return this;
        }

        /**
         * Each call makes a new dialog that shares this builder.
         */
        public UpdateDialog create() {
            return new UpdateDialog(this);
        }
    }
}
