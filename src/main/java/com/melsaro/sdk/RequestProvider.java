package com.melsaro.sdk;

/**
 * Implementations hand out a request through createRequest. This interface is marked as present
 * from version 1.4.
 */
@SinceVersion(version = "1.4")
public interface RequestProvider {
    BaseFunction<?> createRequest();
}
