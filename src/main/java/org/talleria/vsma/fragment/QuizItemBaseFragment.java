package org.talleria.vsma.fragment;

import com.library.ui.base.BaseFragment;

/**
 * Base of the pages that show info texts (quiz answers, info tabs).
 */
public class QuizItemBaseFragment extends BaseFragment {

    /**
     * Info texts are stored plain, so this formats and decodes nothing: the text is returned as
     * it is.
     */
    public String decryptText(String text) {
        return text;
    }
}
