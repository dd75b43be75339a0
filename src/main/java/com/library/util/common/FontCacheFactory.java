/*
 * Builds a FontCache from the injected context; every get() makes a new instance instead of
 * caching one.
 */
package com.library.util.common;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FontCacheFactory implements Factory<FontCache> {
  private final Provider<Context> contextProvider;

  public FontCacheFactory(Provider<Context> contextProvider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider fails
    // later, at the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FontCache get() {
    return new FontCache(contextProvider.get());
  }

  public static Factory<FontCache> create(Provider<Context> contextProvider) {
    return new FontCacheFactory(contextProvider);
  }
}
