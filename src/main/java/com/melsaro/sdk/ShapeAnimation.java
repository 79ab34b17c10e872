package com.melsaro.sdk;

import java.util.List;

public class ShapeAnimation extends ValueKeyframeAnimation<ScalePair> {
    /**
     * This one instance is reused on every call, so a returned value is overwritten by the next
     * interpolation. Copy it to keep it.
     */
    public final ScalePair tmpShape = new ScalePair();

    public ShapeAnimation(List<AnimationKeyframe<ScalePair>> keyframes) {
        super(keyframes);
    }

    @Override
    public ScalePair interpolateValue(AnimationKeyframe<ScalePair> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ScalePair startShapeCopy = keyframe.startValue;
        ScalePair endShapeCopy = keyframe.endValue;
        // A non-null result from the value callback replaces the interpolation.
        if (valueCallback != null) {
            ScalePair shape = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startShapeCopy, endShapeCopy,
                keyframeProgress, getLinearProgress(), getInterpolatedProgress());
            if (shape != null) {
                return shape;
            }
        }

        tmpShape.set(
            AnimationMath.lerp(startShapeCopy.getScaleX(), endShapeCopy.getScaleX(), keyframeProgress),
            AnimationMath.lerp(startShapeCopy.getScaleY(), endShapeCopy.getScaleY(), keyframeProgress));
        return tmpShape;
    }
}
