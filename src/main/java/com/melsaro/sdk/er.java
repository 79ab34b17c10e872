package com.melsaro.sdk;

/**
 * How a fragment enters its container: back stack and page animations.
 */
public interface er {
    /** true: the fragment goes on the back stack when added to a non-empty manager. */
    boolean y();

    /** Enter animation resource, 0 for none. */
    int x();

    /** Exit animation resource, 0 for none. */
    int n();

    /** Pop-enter animation resource, 0 for none. */
    int i();

    /** Pop-exit animation resource, 0 for none. */
    int C();

    /** false turns the four animations off. */
    boolean E();
}
