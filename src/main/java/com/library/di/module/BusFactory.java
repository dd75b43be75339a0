/*
 * Wraps AppModule.bus() as a Dagger Factory; each get() calls bus() again, which creates a new Bus
 * every time, and a null result makes checkNotNull throw.
 */
package com.library.di.module;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusFactory implements Factory<Bus> {
  private final AppModule appModule;

  public BusFactory(AppModule appModule) {
    assert appModule != null;
    this.appModule = appModule;
  }

  @Override
  public Bus get() {
    return Preconditions.checkNotNull(
        appModule.bus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(AppModule appModule) {
    return new BusFactory(appModule);
  }
}
