// Stand-in for Lottie's com.airbnb.lottie.utils.MiscUtils (lerp, resolveKeyPath), under the name the
// unreached EllipseContent and ShapeAnimation use.
package com.melsaro.sdk;

import java.util.List;

public final class AnimationMath {

    private AnimationMath() {
    }

    public static float lerp(float a, float b, float percentage) {
        return a + percentage * (b - a);
    }

    /** The stand-in key paths hold no names, so nothing matches and nothing is added. */
    public static void resolveKeyPath(ContentKeyPath keyPath, int depth, List<ContentKeyPath> accumulator,
                                      ContentKeyPath currentPartialKeyPath, KeyPathContent content) {
    }
}
