/*
 * A TabLayout subclass that adds no behaviour of its own; its three constructors pass the context,
 * the attributes and the default style attribute straight through to TabLayout.
 */
package com.net.SuperGreen.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab strip that follows a ViewPager (tie them with setupWithViewPager).
 */
public class SlidingTab extends TabLayout {

    public SlidingTab(Context context) {
        super(context);
    }

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
