// Stand-in for kotlin-stdlib's kotlin.ranges.ClosedFloatingPointRange (isInOrder is its
// lessThanOrEquals), under the name the unreached copy FloatClosedRange uses.
package com.melsaro.sdk;

public interface ClosedComparableRange<T extends Comparable<? super T>> {

    T getStart();

    T getEndInclusive();

    boolean contains(T value);

    boolean isEmpty();

    boolean isInOrder(T a, T b);
}
