// Stand-in for kotlin-stdlib's kotlin.jvm.functions.Function1, under the name the unreached copy
// FilteringSequence uses.
package com.melsaro.sdk;

public interface SingleArgFunction<P1, R> {
    R invoke(P1 p1);
}
