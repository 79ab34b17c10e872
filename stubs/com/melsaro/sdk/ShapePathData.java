// Stand-in for Lottie's com.airbnb.lottie.model.content.ShapeData, under the name the unreached
// PathKeyframeAnimation uses. No members are used.
package com.melsaro.sdk;

public class ShapePathData {
}
