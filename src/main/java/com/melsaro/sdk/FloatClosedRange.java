/*
 * A closed interval of floats, start..endInclusive, implementing Kotlin's
 * ClosedFloatingPointRange, with all comparisons done on primitive floats. A range whose start is
 * above its end, or that has a NaN bound, is empty and contains nothing.
 */
package com.melsaro.sdk;

import kotlin.ranges.ClosedFloatingPointRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatClosedRange implements ClosedFloatingPointRange {
    public final float endInclusive;
    public final float start;

    public FloatClosedRange(float start, float endInclusive) {
        this.start = start;
        this.endInclusive = endInclusive;
    }

    @Override
    public boolean lessThanOrEquals(Comparable comparable, Comparable otherComparable) {
        // Both arguments must be Numbers; anything else throws ClassCastException.
        return lessThanOrEqual(((Number) comparable).floatValue(), ((Number) otherComparable).floatValue());
    }

    public boolean containsFloat(float value) {
        return value >= this.start && value <= this.endInclusive;
    }

    @Override
    @NotNull
    public Float getEndInclusive() {
        return Float.valueOf(this.endInclusive);
    }

    @Override
    @NotNull
    public Float getStart() {
        return Float.valueOf(this.start);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof FloatClosedRange) {
            // All empty ranges equal one another whatever their bounds, so 3..1 equals 5..2;
            // otherwise both bounds must match exactly.
            if (!isEmpty() || !((FloatClosedRange) obj).isEmpty()) {
                FloatClosedRange floatClosedRange = (FloatClosedRange) obj;
                if (!(this.start == floatClosedRange.start && this.endInclusive == floatClosedRange.endInclusive)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, so empty ranges that are equal also share a hash code.
        if (isEmpty()) {
            return -1;
        }
        return (Float.valueOf(this.start).hashCode() * 31) + Float.valueOf(this.endInclusive).hashCode();
    }

    @Override
    public boolean isEmpty() {
        // Written as a negation so that NaN bounds also count as empty.
        return !(this.start <= this.endInclusive);
    }

    @Override
    @NotNull
    public String toString() {
        return this.start + ".." + this.endInclusive;
    }

    public boolean lessThanOrEqual(float first, float second) {
        return first <= second;
    }

    @Override
    public boolean contains(Comparable comparable) {
        return containsFloat(((Number) comparable).floatValue());
    }
}
