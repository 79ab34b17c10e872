// Stand-in for Lottie's com.airbnb.lottie.value.ScaleXY, under the name the unreached ShapeAnimation
// uses.
package com.melsaro.sdk;

public class ScalePair {
    private float scaleX = 1f;
    private float scaleY = 1f;

    public void set(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
