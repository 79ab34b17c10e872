// Stand-in for Lottie's com.airbnb.lottie.model.KeyPath, under the name the unreached EllipseContent
// uses. No members are used.
package com.melsaro.sdk;

public class ContentKeyPath {
}
