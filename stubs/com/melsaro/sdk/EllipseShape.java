// Stand-in for Lottie's com.airbnb.lottie.model.content.CircleShape, under the name the unreached
// EllipseContent uses.
package com.melsaro.sdk;

import android.graphics.PointF;

public interface EllipseShape {
    String getName();

    AnimatableValueBase<PointF, PointF> getPosition();

    AnimatableValueBase<PointF, PointF> getSize();

    boolean isHidden();

    boolean isReversed();
}
