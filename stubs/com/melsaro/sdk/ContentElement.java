// Stand-in for Lottie's com.airbnb.lottie.animation.content.Content, under the name the unreached
// EllipseContent uses.
package com.melsaro.sdk;

import java.util.List;

public interface ContentElement {
    String getName();

    void setContents(List<ContentElement> contentsBefore, List<ContentElement> contentsAfter);
}
