/*
 * A screen returns the layout resource id it is built from.
 */
package com.melsaro.sdk;

/**
 * The layout of a screen.
 */
public interface LayoutProvider {
    int getLayoutId();
}
