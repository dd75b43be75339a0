package com.library.db.state;

import a.a.b_2;

public final class VerseSelectionFactory implements b_2<VerseSelection> {

    private static final VerseSelectionFactory INSTANCE = new VerseSelectionFactory();

    @Override
    public VerseSelection get() {
        // The factory itself is a shared singleton, but each get() returns a new, empty selection.
        return new VerseSelection();
    }

    public static b_2<VerseSelection> create() {
        return INSTANCE;
    }
}
