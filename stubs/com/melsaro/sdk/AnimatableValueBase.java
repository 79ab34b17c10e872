// Stand-in for Lottie's com.airbnb.lottie.model.animatable.BaseAnimatableValue (package-private in
// lottie 3.4.0), under the name the unreached PathKeyframeAnimation and EllipseContent use.
package com.melsaro.sdk;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public abstract class AnimatableValueBase<V, O> {
    protected final List<Keyframe<V>> keyframes;

    public AnimatableValueBase(List<Keyframe<V>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract KeyframeAnimationBase<V, O> createAnimation();
}
