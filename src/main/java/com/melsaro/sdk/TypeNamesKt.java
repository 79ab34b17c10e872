package com.melsaro.sdk;

public final class TypeNamesKt {
  @NullableMark
  public static final String toSimpleName(@NonNullMark ClassReference<?> qualifiedOrSimpleName) {
    NullChecks.checkParameterNotNull(qualifiedOrSimpleName, "$this$qualifiedOrSimpleName");
    return qualifiedOrSimpleName.getQualifiedName();
  }
}
