// Stand-in for Lottie's com.airbnb.lottie.animation.content.CompoundTrimPathContent (addTrimPath is
// package-private in lottie 3.4.0), under the name the unreached EllipseContent uses. It collects the
// trims; the stand-in trims nothing.
package com.melsaro.sdk;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class TrimPathGroup {
    public final List<TrimPathElement> contents = new ArrayList<>();

    public void addTrimPath(TrimPathElement trimPath) {
        contents.add(trimPath);
    }

    public void apply(Path path) {
    }
}
