package com.melsaro.sdk;

/**
 * Makes the presenter of an MVP screen.
 */
public interface jr<P extends hr> {
    P createPresenter();
}
