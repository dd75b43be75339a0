/*
 * Provides EncryptionHelper to dependency injection: create wraps the given Gson provider, and
 * get() asks it for a Gson each time. No null check is made, so a null provider fails only at the
 * first get().
 */
package com.library.util.crypto;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new EncryptionHelper.
 */
public final class EncryptionHelperFactory implements Factory<EncryptionHelper> {
  private final Provider<Gson> gsonProvider;

  public EncryptionHelperFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public EncryptionHelper get() {
    return new EncryptionHelper(gsonProvider.get());
  }

  public static Factory<EncryptionHelper> create(Provider<Gson> gsonProvider) {
    return new EncryptionHelperFactory(gsonProvider);
  }
}
