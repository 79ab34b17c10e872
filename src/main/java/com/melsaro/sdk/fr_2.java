package com.melsaro.sdk;

/**
 * The layout of a screen.
 */
public interface fr_2 {
    int getLayoutId();
}
