/*
 * Returns a Kotlin class's qualified name, which is null for local and anonymous classes; a null
 * receiver makes the check throw.
 */
package com.melsaro.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TypeNamesKt {
  @Nullable
  public static final String qualifiedOrSimpleName(@NotNull KClass<?> kClass) {
    Intrinsics.checkNotNullParameter(kClass, "$this$qualifiedOrSimpleName");
    return kClass.getQualifiedName();
  }
}
