/*
 * Dagger factory for the Gson converter factory from NetworkModule.converterFactory();
 * RetrofitBuilderProvider can take it as its converter provider. Each get() calls the module again
 * and rejects a null result with NullPointerException.
 */
package com.library.di.module;

import retrofit2.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConverterProvider implements Factory<Converter.Factory> {
  private final NetworkModule module;

  public ConverterProvider(NetworkModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return Preconditions.checkNotNull(
        module.converterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Converter.Factory> create(NetworkModule module) {
    return new ConverterProvider(module);
  }
}
