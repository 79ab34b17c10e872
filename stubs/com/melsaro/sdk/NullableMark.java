// Stand-in for org.jetbrains.annotations.Nullable, under the name the unreached Kotlin copies in
// com.melsaro.sdk use (FilteringSequence, FloatClosedRange, TypeNamesKt).
package com.melsaro.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface NullableMark {
}
