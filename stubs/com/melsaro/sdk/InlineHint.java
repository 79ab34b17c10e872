// Stand-in for kotlin-stdlib's kotlin.internal.InlineOnly, under the name the unreached copy
// CharsetsKt uses.
package com.melsaro.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface InlineHint {
}
