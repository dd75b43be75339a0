/*
 * Supplies ObjectMapper through Dagger's Factory interface; the mapper has no fields, so each new
 * instance behaves the same.
 */
package com.library.db.query;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new ObjectMapper.
 */
public final class ObjectMapperFactory implements Factory<ObjectMapper> {
    private static final ObjectMapperFactory INSTANCE = new ObjectMapperFactory();

    @Override
    public ObjectMapper get() {
        return new ObjectMapper();
    }

    public static Factory<ObjectMapper> create() {
        return INSTANCE;
    }
}
