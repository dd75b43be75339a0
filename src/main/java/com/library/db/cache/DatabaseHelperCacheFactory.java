/*
 * Builds a new DatabaseHelperCache on each get() call, taking the Context from the injected
 * provider at that moment; create wraps a provider in a new factory.
 */
package com.library.db.cache;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DatabaseHelperCacheFactory implements Factory<DatabaseHelperCache> {

    private final Provider<Context> provider;

    public DatabaseHelperCacheFactory(Provider<Context> provider) {
        // The assert runs only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public DatabaseHelperCache get() {
        return new DatabaseHelperCache(provider.get());
    }

    public static Factory<DatabaseHelperCache> create(Provider<Context> provider) {
        return new DatabaseHelperCacheFactory(provider);
    }
}
