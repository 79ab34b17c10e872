// Stand-in for Lottie's com.airbnb.lottie.value.LottieValueCallback, under the name the unreached
// EllipseContent and ShapeAnimation use.
package com.melsaro.sdk;

public interface ValueCallback<T> {
    T getValueInternal(float startFrame, float endFrame, T startValue, T endValue,
                       float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress);
}
