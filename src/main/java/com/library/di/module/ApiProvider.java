/*
 * Dagger factory that builds the API: get() asks retrofitProvider for a Retrofit and passes it to
 * NetworkModule.api. Nothing is cached here, so each get() runs the module method again; a null
 * result throws NullPointerException from checkNotNull.
 */
package com.library.di.module;

import com.library.api.API;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiProvider implements Factory<API> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Java assert runs only with assertions enabled; otherwise a null argument is stored and fails
    // later in get().
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public API get() {
    return Preconditions.checkNotNull(
        module.api(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<API> create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiProvider(module, retrofitProvider);
  }
}
