// Stand-in for Lottie's com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation, under the name
// the unreached PathKeyframeAnimation creates. Its value is an empty path.
package com.melsaro.sdk;

import android.graphics.Path;

import java.util.List;

public class ShapePathAnimation extends KeyframeAnimationBase<ShapePathData, Path> {
    public final Path path = new Path();

    public ShapePathAnimation(List<AnimationKeyframe<ShapePathData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue() {
        return path;
    }
}
