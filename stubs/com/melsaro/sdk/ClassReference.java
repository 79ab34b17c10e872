// Stand-in for kotlin-stdlib's kotlin.reflect.KClass, under the name the unreached copy TypeNamesKt
// uses. Only getQualifiedName().
package com.melsaro.sdk;

public interface ClassReference<T> {
    String getQualifiedName();
}
