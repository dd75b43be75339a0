/*
 * Dagger factory that gathers the three inputs of NetworkModule.retrofitBuilder, an OkHttpClient,
 * a converter factory and a call adapter factory, each from its own provider, and returns the
 * configured builder. RetrofitProvider can take that builder to add the base URL and build.
 */
package com.library.di.module;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitBuilderProvider implements Factory<Retrofit.Builder> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  /**
   * Each provider is kept, not called, so dependencies are resolved lazily at get() time.
   */
  public RetrofitBuilderProvider(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert converterFactoryProvider != null;
    this.converterFactoryProvider = converterFactoryProvider;
    assert callAdapterFactoryProvider != null;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Arguments are evaluated left to right: client, converter factory, then call adapter factory,
    // each fetched anew per get(); a null builder throws NullPointerException.
    return Preconditions.checkNotNull(
        module.retrofitBuilder(
            clientProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      NetworkModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callAdapterFactoryProvider) {
    return new RetrofitBuilderProvider(
        module, clientProvider, converterFactoryProvider, callAdapterFactoryProvider);
  }
}
