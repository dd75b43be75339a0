/*
 * Each constant carries a fixed key string; renaming a constant keeps its key, while editing a
 * string changes what the regex builder receives.
 */
package com.library.settings;

/**
 * Word options of the search. value() is the option key passed to the regex builder.
 */
public enum SearchOption {
    SEARCH_OPTIONS_ANY("any"),
    SEARCH_OPTIONS_WHOLE_WORD("whole_word"),
    SEARCH_OPTIONS_WHOLE_LETTER("whole_letter");

    private final String value;

    SearchOption(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
