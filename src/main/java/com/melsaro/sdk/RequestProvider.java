package com.melsaro.sdk;

import kotlin.Function;
import kotlin.SinceKotlin;

/**
 * Implementations hand out a request through createRequest. This interface is marked as present
 * from version 1.4.
 */
@SinceKotlin(version = "1.4")
public interface RequestProvider {
    Function<?> createRequest();
}
