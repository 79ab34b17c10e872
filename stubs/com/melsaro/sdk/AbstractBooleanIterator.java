// Stand-in for kotlin-stdlib's kotlin.collections.BooleanIterator, under the name the unreached copy
// BooleanArrayIterator uses. Only what that file needs: nextBoolean() and next() built on it.
package com.melsaro.sdk;

import java.util.Iterator;

public abstract class AbstractBooleanIterator implements Iterator<Boolean> {

    public abstract boolean nextBoolean();

    @Override
    public final Boolean next() {
        return nextBoolean();
    }
}
