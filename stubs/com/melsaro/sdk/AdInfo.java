// Stand-in for the ad SDK's AdInfo (the details of a shown ad). The real ad SDK is not served;
// this plain stand-in carries nothing, since no ad is ever shown.
package com.melsaro.sdk;

public class AdInfo {
}
