/*
 * Reports a clicked item together with its integer position.
 */
package com.library.ui.callbacks;

public interface ItemClickListener<T> {

    void onItemClicked(int position, T item);
}
