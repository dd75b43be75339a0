/*
 * Base of the fragments that show info text. It returns the text unchanged and escapes text for
 * use inside a single-quoted JavaScript call.
 */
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

    /**
     * Escapes backslashes, quotes and line breaks so the text stays one single-quoted JavaScript
     * string in a formatInfo('...') call.
     */
    protected String escapeForJavaScript(CharSequence text) {
        // Backslashes are escaped first so the escapes added afterwards are not doubled: it's
        // becomes it\'s, and a\b becomes a\\b.
        return String.valueOf(text).replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }
}
