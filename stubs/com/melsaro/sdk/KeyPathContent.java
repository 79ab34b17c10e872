// Stand-in for Lottie's com.airbnb.lottie.model.KeyPathElement, under the name the unreached
// EllipseContent implements.
package com.melsaro.sdk;

import java.util.List;

public interface KeyPathContent {
    void resolveKeyPath(ContentKeyPath keyPath, int depth, List<ContentKeyPath> accumulator,
                        ContentKeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, ValueCallback<T> callback);
}
