// Stand-in for Lottie's com.airbnb.lottie.LottieProperty (POSITION, ELLIPSE_SIZE), under the name the
// unreached EllipseContent uses. Properties are matched by identity.
package com.melsaro.sdk;

import android.graphics.PointF;

public interface AnimatableProperties {
    PointF POSITION = new PointF();
    PointF SIZE = new PointF();
}
