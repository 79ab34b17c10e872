// Stand-in for kotlin-stdlib's kotlin.SinceKotlin, under the name the unreached copy RequestProvider
// uses.
package com.melsaro.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SinceVersion {
    String version();
}
