package com.melsaro.sdk;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Declares no members of its own. It only exposes KMappedMarker under this name.
 */
public interface MarkerCallback extends KMappedMarker {
}
