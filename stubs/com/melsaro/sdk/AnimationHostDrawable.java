// Stand-in for Lottie's com.airbnb.lottie.LottieDrawable, under the name the unreached
// EllipseContent uses. Only invalidateSelf().
package com.melsaro.sdk;

public interface AnimationHostDrawable {
    void invalidateSelf();
}
