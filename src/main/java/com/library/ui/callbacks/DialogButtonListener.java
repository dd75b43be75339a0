/*
 * Only the positive click must be implemented; the negative click does nothing unless overridden.
 */
package com.library.ui.callbacks;

public abstract class DialogButtonListener {

    public abstract void onPositiveButtonClick();

    public void onNegativeButtonClick() {

    }
}
