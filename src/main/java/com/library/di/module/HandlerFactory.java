/*
 * Dagger factory for ViewModule.handler(); as that method builds a new main-looper Handler per
 * call, each get() here yields a distinct Handler.
 */
package com.library.di.module;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<Handler> {
  private final ViewModule module;

  public HandlerFactory(ViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Handler get() {
    return Preconditions.checkNotNull(
        module.handler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Handler> create(ViewModule module) {
    return new HandlerFactory(module);
  }
}
