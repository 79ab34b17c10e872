/*
 * Walks a boolean array from index 0 to its end for Kotlin's BooleanIterator, returning primitive
 * booleans without boxing.
 */
package com.melsaro.sdk;

import java.util.NoSuchElementException;

import kotlin.collections.BooleanIterator;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BooleanArrayIterator extends BooleanIterator {
    public final boolean[] array;
    public int index;

    public BooleanArrayIterator(@NotNull boolean[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public boolean nextBoolean() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the post-increment so index stays at the array length and later hasNext calls
            // still return false; the error is rethrown as the NoSuchElementException the Iterator
            // contract expects.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
