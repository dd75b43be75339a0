package com.library.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls appModule.bus() again, which returns a new instance every time. A null result
 * throws NullPointerException.
 */
public final class BusFactory implements Factory<com.b.a.b_2> {
  private final AppModule appModule;

  public BusFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public com.b.a.b_2 get() {
    return Preconditions.checkNotNull(
        appModule.bus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.b.a.b_2> create(AppModule appModule) {
    return new BusFactory(appModule);
  }
}
