// Stand-in for Lottie's com.airbnb.lottie.value.Keyframe, under the name the unreached Lottie copies
// in com.melsaro.sdk use. Only the fields they read.
package com.melsaro.sdk;

public class AnimationKeyframe<T> {
    public T startValue;
    public T endValue;
    public float startFrame;
    public float endFrame;
}
