/*
 * Dagger factory that turns a builder from builderProvider into an OkHttpClient through
 * NetworkModule.okHttpClient; RetrofitBuilderProvider can take it as its client provider.
 */
package com.library.di.module;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientProvider implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<OkHttpClient.Builder> builderProvider;

  public OkHttpClientProvider(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get() builds again from whatever builder the provider returns, so unscoped use yields a
    // separate client per call.
    return Preconditions.checkNotNull(
        module.okHttpClient(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module, Provider<OkHttpClient.Builder> builderProvider) {
    return new OkHttpClientProvider(module, builderProvider);
  }
}
