package com.melsaro.sdk;

import java.util.List;

public class ShapeAnimation extends ValueKeyframeAnimation<ScalePair> {
    /**
     * This one instance is reused on every call, so a returned value is overwritten by the next
     * interpolation. Copy it to keep it.
     */
    public final ScalePair tmpScale = new ScalePair();

    public ShapeAnimation(List<AnimationKeyframe<ScalePair>> keyframes) {
        super(keyframes);
    }

    @Override
    public ScalePair interpolateValue(AnimationKeyframe<ScalePair> keyframe, float keyframeProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ScalePair startScale = keyframe.startValue;
        ScalePair endScale = keyframe.endValue;
        // A non-null result from the value callback replaces the interpolation.
        if (valueCallback != null) {
            ScalePair value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startScale, endScale,
                keyframeProgress, getLinearProgress(), getInterpolatedProgress());
            if (value != null) {
                return value;
            }
        }

        tmpScale.set(
            AnimationMath.lerp(startScale.getScaleX(), endScale.getScaleX(), keyframeProgress),
            AnimationMath.lerp(startScale.getScaleY(), endScale.getScaleY(), keyframeProgress));
        return tmpScale;
    }
}
