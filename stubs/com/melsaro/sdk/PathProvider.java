// Stand-in for Lottie's com.airbnb.lottie.animation.content.PathContent (package-private in
// lottie 3.4.0), under the name the unreached EllipseContent implements.
package com.melsaro.sdk;

import android.graphics.Path;

public interface PathProvider extends ContentElement {
    Path getPath();
}
