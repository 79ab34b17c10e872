// Stand-in for kotlin-stdlib's kotlin.sequences.Sequence, under the name the unreached copy
// FilteringSequence uses.
package com.melsaro.sdk;

import java.util.Iterator;

public interface ElementSequence<T> {
    Iterator<T> iterator();
}
