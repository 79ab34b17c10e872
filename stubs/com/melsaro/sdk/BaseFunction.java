// Stand-in for kotlin-stdlib's kotlin.Function, under the name the unreached copies Function5 and
// RequestProvider use.
package com.melsaro.sdk;

public interface BaseFunction<R> {
}
