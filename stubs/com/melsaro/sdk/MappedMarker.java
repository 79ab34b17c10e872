// Stand-in for kotlin-stdlib's kotlin.jvm.internal.markers.KMappedMarker, under the name the
// unreached copies FilteringSequence and MarkerCallback use.
package com.melsaro.sdk;

public interface MappedMarker {
}
