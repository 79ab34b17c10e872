package com.melsaro.sdk;

import java.util.NoSuchElementException;

public final class BooleanArrayIterator extends AbstractBooleanIterator {
    public final boolean[] array;
    public int index;

    public BooleanArrayIterator(@NonNullMark boolean[] array) {
        NullChecks.checkParameterNotNull(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        // Stays false once index reaches array.length, including for an empty array.
        return this.index < this.array.length;
    }

    @Override
    public boolean nextBoolean() {
        // The index moves forward before the read.
        try {
            boolean[] values = this.array;
            int i = this.index;
            this.index = i + 1;
            return values[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // This undoes the step forward, so index stays at array.length and every later call
            // fails the same way.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }
}
