/*
 * Supplies VerseSelection objects: create returns one shared factory, and each get() builds a
 * fresh, empty selection.
 */
package com.library.db.state;

import dagger.internal.Factory;

public final class VerseSelectionFactory implements Factory<VerseSelection> {

    private static final VerseSelectionFactory INSTANCE = new VerseSelectionFactory();

    @Override
    public VerseSelection get() {
        return new VerseSelection();
    }

    public static Factory<VerseSelection> create() {
        return INSTANCE;
    }
}
