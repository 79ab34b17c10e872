// Stand-in for Lottie's com.airbnb.lottie.model.layer.BaseLayer, under the name the unreached
// EllipseContent uses. Only addAnimation.
package com.melsaro.sdk;

public interface AnimationLayer {
    void addAnimation(KeyframeAnimationBase<?, ?> animation);
}
