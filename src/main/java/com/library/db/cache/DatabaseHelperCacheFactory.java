package com.library.db.cache;

import a.a.b_2;

import android.content.Context;

public final class DatabaseHelperCacheFactory implements b_2<DatabaseHelperCache> {

    private final javax.a.a_2<Context> provider;

    public DatabaseHelperCacheFactory(javax.a.a_2<Context> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public DatabaseHelperCache get() {
        // Every call builds a new cache, so helpers are shared only among users of the same
        // returned instance.
        return new DatabaseHelperCache(provider.get());
    }

    public static b_2<DatabaseHelperCache> create(javax.a.a_2<Context> provider) {
        return new DatabaseHelperCacheFactory(provider);
    }
}
