/*
 * Three-argument counterpart of a consumer: takes three values and returns nothing.
 */
package com.library.ui.callbacks;

public interface TriConsumer<T1, T2, T3> {
    void accept(T1 t1, T2 t2, T3 t3);
}
