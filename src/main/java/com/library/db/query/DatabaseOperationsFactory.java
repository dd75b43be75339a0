/*
 * Supplies DatabaseOperations through Dagger's Factory interface; the class holds no state, so
 * building a new one per get() is cheap.
 */
package com.library.db.query;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new DatabaseOperations.
 */
public final class DatabaseOperationsFactory implements Factory<DatabaseOperations> {
    private static final DatabaseOperationsFactory INSTANCE = new DatabaseOperationsFactory();

    @Override
    public DatabaseOperations get() {
        return new DatabaseOperations();
    }

    public static Factory<DatabaseOperations> create() {
        return INSTANCE;
    }
}
