package com.melsaro.sdk;

/**
 * A presenter: attached to its view when the screen is set up, detached when it goes.
 */
public interface MvpPresenter {
    /** Attaches the view. */
    void attachView(Object view);

    /** Detaches the view. */
    void detachView();
}
