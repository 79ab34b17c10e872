// Stand-in for Lottie's com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation, under the name
// the unreached PathKeyframeAnimation creates. Its value is an empty path.
package com.melsaro.sdk;

import android.graphics.Path;

import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapePathAnimation extends KeyframeAnimationBase<ShapeData, Path> {
    public final Path path = new Path();

    public ShapePathAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }

    @Override
    public Path getValue() {
        return path;
    }
}
