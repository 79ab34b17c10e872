/*
 * The typeface is applied once in the constructor, after the superclass has read any XML text
 * attributes, so it replaces any typeface set there.
 */
package com.net.SuperGreen.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melsaro.sdk.ImpactTypefaceHolder;

/**
 * A TextView drawn in the app's Impact figure font.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        // Using textViewStyle as the default style keeps it styled like a plain TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(ImpactTypefaceHolder.getImpactTypeface());
    }
}
