/*
 * Interpolates between two scale keyframes and lets a value callback override the result.
 */
package com.melsaro.sdk;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

public class ShapeAnimation extends ValueKeyframeAnimation<ScaleXY> {
    public final ScaleXY tmpScale = new ScaleXY();

    public ShapeAnimation(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    @Override
    public ScaleXY interpolateValue(Keyframe<ScaleXY> keyframe, float keyframeProgress) {
        // A keyframe without both ends cannot be interpolated, so the call fails at once.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ScaleXY startScale = keyframe.startValue;
        ScaleXY endScale = keyframe.endValue;
        // A non-null callback result wins; null falls back to linear interpolation.
        if (valueCallback != null) {
            ScaleXY value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, startScale, endScale,
                keyframeProgress, getLinearProgress(), getInterpolatedProgress());
            if (value != null) {
                return value;
            }
        }

        // Each axis is interpolated separately, so start (1,1) and end (2,3) at progress 0.5 give
        // (1.5,2). The same tmpScale object is returned on every call, so callers must copy it if
        // they keep it past the next one.
        tmpScale.set(
            MiscUtils.lerp(startScale.getScaleX(), endScale.getScaleX(), keyframeProgress),
            MiscUtils.lerp(startScale.getScaleY(), endScale.getScaleY(), keyframeProgress));
        return tmpScale;
    }
}
