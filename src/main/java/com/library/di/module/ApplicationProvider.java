/*
 * Dagger factory that returns AppModule.application() on every get(), holding no state but the
 * module; a null from the module throws NullPointerException with the message shown.
 */
package com.library.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
  private final AppModule appModule;

  public ApplicationProvider(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        appModule.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule appModule) {
    return new ApplicationProvider(appModule);
  }
}
