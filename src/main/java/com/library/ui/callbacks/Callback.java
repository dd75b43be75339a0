/*
 * Single-method callback that receives one value of type T.
 */
package com.library.ui.callbacks;

public interface Callback<T> {
    void call(T arg1);
}
