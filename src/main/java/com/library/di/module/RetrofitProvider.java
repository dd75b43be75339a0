/*
 * Dagger factory that finishes the chain: get() takes a configured builder from builderProvider
 * and hands it to NetworkModule.retrofit, which sets the base URL and builds; ApiProvider can
 * consume the result.
 */
package com.library.di.module;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitProvider implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitProvider(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // Nothing is cached, so each call builds a new Retrofit from a builder.
    return Preconditions.checkNotNull(
        module.retrofit(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module, Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitProvider(module, builderProvider);
  }
}
