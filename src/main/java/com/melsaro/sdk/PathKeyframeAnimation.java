/*
 * Holds shape keyframes and turns them into a running animation that produces android Paths.
 */
package com.melsaro.sdk;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PathKeyframeAnimation extends AnimatableValueBase<ShapeData, Path> {
    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    /**
     * Each call returns a new ShapePathAnimation over the same keyframe list.
     */
    @Override public KeyframeAnimationBase<ShapeData, Path> createAnimation() {
        return new ShapePathAnimation(keyframes);
    }
}
