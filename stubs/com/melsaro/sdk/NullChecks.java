// Stand-in for kotlin-stdlib's kotlin.jvm.internal.Intrinsics (checkNotNullParameter,
// checkNotNullExpressionValue), under the names the unreached Kotlin copies in com.melsaro.sdk use.
package com.melsaro.sdk;

public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
