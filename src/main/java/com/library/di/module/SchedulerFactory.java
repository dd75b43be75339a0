/*
 * Dagger factory that returns ViewModule.compositeSubscription() on each get(); since that method
 * creates a new CompositeSubscription per call, every unscoped injection receives its own empty
 * container.
 */
package com.library.di.module;

import rx.subscriptions.CompositeSubscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerFactory implements Factory<CompositeSubscription> {
  private final ViewModule module;

  public SchedulerFactory(ViewModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CompositeSubscription get() {
    return Preconditions.checkNotNull(
        module.compositeSubscription(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompositeSubscription> create(ViewModule module) {
    return new SchedulerFactory(module);
  }
}
