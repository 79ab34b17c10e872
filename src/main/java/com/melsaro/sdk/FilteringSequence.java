package com.melsaro.sdk;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A sequence which yields the elements of a base sequence for which a given predicate returns `false`.
 *
 * @param T the type of elements the sequence produces.
 *
 * @param sequence base sequence which is filtered by the [predicate].
 * @param predicate the filtering predicate.
 */
public final class FilteringSequence<T> implements Sequence<T> {
    public final Sequence<T> sequence;
    public final Function1<T, Boolean> predicate;

    /**
     * Creates filtered sequence with given receiver sequence [this] and [predicate].
     */
    public FilteringSequence(@NotNull Sequence<? extends T> sequence, @NotNull Function1<? super T, Boolean> predicate) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        this.sequence = (Sequence<T>) sequence;
        this.predicate = (Function1<T, Boolean>) predicate;
    }

    @NotNull
    @Override public Iterator<T> iterator() {
        final class FilteringIterator implements Iterator<T>, KMappedMarker {
            @NotNull private final Iterator<T> iterator = sequence.iterator();
            private int state = -1; /* -1 for unknown, 0 for done, 1 for continue */
            @Nullable private T nextItem;

            @Override
            public boolean hasNext() {
                if (state == -1)
                    computeNext();
                return state == 1 || iterator.hasNext();
            }

            @Override
            public T next() {
                // The first call to hasNext or next triggers the search for a match.
                if (state == -1)
                    computeNext();
                if (state == 1) {
                    T answer = nextItem;
                    // The reference is cleared so the iterator does not keep the item alive after
                    // handing it out.
                    nextItem = null;
                    state = -1;
                    return answer;
                } else {
                    return iterator.next();
                }
            }

            @Override
            public void remove() {
                // The sequence is read-only, so removal is always refused.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            /**
             * Pulls items until the predicate returns false for one, and buffers that item with
             * state 1. Running out sets state 0. A null Boolean from the predicate fails on
             * unboxing.
             */
            private void computeNext() {
                while (iterator.hasNext()) {
                    T item = iterator.next();
                    if (!predicate.invoke(item)) {
                        nextItem = item;
                        state = 1;
                        return;
                    }
                }
                state = 0;
            }
        }
        return new FilteringIterator();
    }
}
