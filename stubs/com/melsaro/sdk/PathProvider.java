// Stand-in for Lottie's com.airbnb.lottie.animation.content.PathContent (package-private in
// lottie 3.4.0), under the name the unreached EllipseContent implements.
package com.melsaro.sdk;

import android.graphics.Path;

import com.airbnb.lottie.animation.content.Content;

public interface PathProvider extends Content {
    Path getPath();
}
