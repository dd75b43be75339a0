/*
 * Dagger factory that returns AppModule.gson() on each get(); it stores only the module and caches
 * nothing, and a null Gson throws NullPointerException.
 */
package com.library.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {
  private final AppModule appModule;

  public GsonProvider(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        appModule.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AppModule appModule) {
    return new GsonProvider(appModule);
  }
}
