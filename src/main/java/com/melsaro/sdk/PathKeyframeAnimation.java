package com.melsaro.sdk;

import android.graphics.Path;

import java.util.List;

public class PathKeyframeAnimation extends AnimatableValueBase<ShapePathData, Path> {
    public PathKeyframeAnimation(List<AnimationKeyframe<ShapePathData>> keyframes) {
        super(keyframes);
    }

    /**
     * Every call builds a new animation, but all of them share the same keyframes list.
     */
    @Override public KeyframeAnimationBase<ShapePathData, Path> createAnimation() {
        return new ShapePathAnimation(keyframes);
    }
}
