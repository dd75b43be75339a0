/*
 * Dagger factory that hands out AppModule.context() on each get(); the Context is never stored
 * here, and a null from the module throws NullPointerException. Factories taking a
 * Provider<Context>, such as StorageManagerFactory, can use it.
 */
package com.library.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {
  private final AppModule appModule;

  public ContextProvider(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        appModule.context(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule appModule) {
    return new ContextProvider(appModule);
  }
}
