/*
 * Gives the reader's panels three empty styling hooks that a subclass can override.
 */
package org.talleria.vsma.fragment;

import com.library.ui.base.BaseFragment;

/**
 * Base of the panels shown in the reader (reader page, quiz, info). The styling hooks do nothing
 * unless a panel overrides them.
 */
public class ReaderBaseFragment extends BaseFragment {

    public void applyStylingToCurrentItem() {
    }

    public void onPageIdle() {
    }

    public void applyStylingToSelectedItem() {
    }
}
