// Stand-in for Lottie's com.airbnb.lottie.animation.content.TrimPathContent (getType and addListener
// are package-private in lottie 3.4.0), under the name the unreached EllipseContent uses.
package com.melsaro.sdk;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeTrimPath;

public interface TrimPathElement extends Content {
    ShapeTrimPath.Type getType();

    void addListener(KeyframeAnimationBase.UpdateListener listener);
}
