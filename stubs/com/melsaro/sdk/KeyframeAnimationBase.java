// Stand-in for Lottie's com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation (its constructor
// is package-private in lottie 3.4.0), under the name the unreached Lottie copies in
// com.melsaro.sdk use. Only the members those copies call; nothing drives its progress.
package com.melsaro.sdk;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class KeyframeAnimationBase<K, A> {

    public interface UpdateListener {
        void onValueChanged();
    }

    public final List<UpdateListener> listeners = new ArrayList<>();
    public final List<? extends Keyframe<K>> keyframes;
    protected LottieValueCallback<A> valueCallback;

    public KeyframeAnimationBase(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    public void addUpdateListener(UpdateListener listener) {
        listeners.add(listener);
    }

    public void setValueCallback(LottieValueCallback<A> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public abstract A getValue();

    /** Progress through the current keyframe, before its interpolator. */
    public float getLinearProgress() {
        // Always 0 here; Lottie computes it from the current progress.
        return 0f;
    }

    /** Overall progress of the animation. */
    public float getInterpolatedProgress() {
        // Always 0 here; Lottie applies the keyframe's interpolator.
        return 0f;
    }
}
