package com.melsaro.sdk;

/**
 * How a fragment enters its container: back stack and page animations.
 */
public interface FragmentTransitionConfig {
    /** true: the fragment goes on the back stack when added to a non-empty manager. */
    boolean isAddToBackStack();

    /** Enter animation resource, 0 for none. */
    int getEnterAnimation();

    /** Exit animation resource, 0 for none. */
    int getExitAnimation();

    /** Pop-enter animation resource, 0 for none. */
    int getPopEnterAnimation();

    /** Pop-exit animation resource, 0 for none. */
    int getPopExitAnimation();

    /** false turns the four animations off. */
    boolean isAnimationEnabled();
}
