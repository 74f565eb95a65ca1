// Stand-in for the hidden platform interface com.android.internal.util.Predicate, which
// Fresco 0.9 references but android-all 35 no longer ships.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
