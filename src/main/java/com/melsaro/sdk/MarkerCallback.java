package com.melsaro.sdk;

/**
 * Declares no members of its own. It only exposes MappedMarker under this name.
 */
public interface MarkerCallback extends MappedMarker {
}
