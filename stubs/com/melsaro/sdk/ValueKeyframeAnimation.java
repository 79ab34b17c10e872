// Stand-in for Lottie's com.airbnb.lottie.animation.keyframe.KeyframeAnimation (package-private in
// lottie 3.4.0), under the name the unreached ShapeAnimation extends.
package com.melsaro.sdk;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public abstract class ValueKeyframeAnimation<T> extends KeyframeAnimationBase<T, T> {

    public ValueKeyframeAnimation(List<Keyframe<T>> keyframes) {
        super(keyframes);
    }

    public abstract T interpolateValue(Keyframe<T> keyframe, float keyframeProgress);

    @Override
    public T getValue() {
        if (keyframes.isEmpty()) {
            return null;
        }
        // Always keyframe 0 at progress 0; Lottie uses the current keyframe.
        return interpolateValue(keyframes.get(0), getLinearProgress());
    }
}
