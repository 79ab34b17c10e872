package com.melsaro.sdk;

/**
 * A presenter: attached to its view when the screen is set up, detached when it goes.
 */
public interface hr {
    /** Attaches the view. */
    void b(Object view);

    /** Detaches the view. */
    void c();
}
