/*
 * Dagger factory that starts the HTTP chain: get() fetches the Application from
 * applicationProvider and passes it to NetworkModule.okHttpBuilder, whose builder
 * OkHttpClientProvider can turn into a client.
 */
package com.library.di.module;

import android.app.Application;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpBuilderProvider implements Factory<OkHttpClient.Builder> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public OkHttpBuilderProvider(NetworkModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The Application provider is queried on every call, as nothing is cached; a null builder
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.okHttpBuilder(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(NetworkModule module, Provider<Application> applicationProvider) {
    return new OkHttpBuilderProvider(module, applicationProvider);
  }
}
