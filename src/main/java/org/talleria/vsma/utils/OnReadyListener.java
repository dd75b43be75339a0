/*
 * Single-method callback, generic in the type of the ready object.
 */
package org.talleria.vsma.utils;

/**
 * Told once the given object is ready for use, e.g. PlayerFragment once its player is bound.
 */
public interface OnReadyListener<T> {

    void onReady(T t);
}
