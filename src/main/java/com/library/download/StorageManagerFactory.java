/*
 * Dagger factory for StorageManager with a single Context dependency, read through
 * contextProvider.
 */
package com.library.download;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new StorageManager for the provided context.
 */
public final class StorageManagerFactory implements Factory<StorageManager> {
  private final Provider<Context> contextProvider;

  public StorageManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StorageManager get() {
    // The Context is fetched at each get(), not at construction, so this factory holds only the
    // provider and never a Context.
    return new StorageManager(contextProvider.get());
  }

  public static Factory<StorageManager> create(Provider<Context> contextProvider) {
    return new StorageManagerFactory(contextProvider);
  }
}
