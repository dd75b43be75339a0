/*
 * Dagger factory for the call adapter factory from NetworkModule.callAdapterFactory(); it needs no
 * other dependency, and each get() calls the module method again, throwing NullPointerException on
 * a null result.
 */
package com.library.di.module;

import retrofit2.CallAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallAdapterProvider implements Factory<CallAdapter.Factory> {
  private final NetworkModule module;

  public CallAdapterProvider(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return Preconditions.checkNotNull(
        module.callAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallAdapter.Factory> create(NetworkModule module) {
    return new CallAdapterProvider(module);
  }
}
