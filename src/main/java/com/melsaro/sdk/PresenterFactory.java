/*
 * Lets a screen get its presenter from a supplied factory, typed to the presenter class P.
 */
package com.melsaro.sdk;

/**
 * Makes the presenter of an MVP screen.
 */
public interface PresenterFactory<P extends MvpPresenter> {
    P createPresenter();
}
