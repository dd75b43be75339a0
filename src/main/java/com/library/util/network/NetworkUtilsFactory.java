/*
 * Builds a NetworkUtils bound to the injected context on every get(); nothing is cached between
 * calls.
 */
package com.library.util.network;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkUtilsFactory implements Factory<NetworkUtils> {
  private final Provider<Context> contextProvider;

  public NetworkUtilsFactory(Provider<Context> contextProvider) {
    // Enforced only with Java assertions enabled; otherwise a null provider fails at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkUtils get() {
    return new NetworkUtils(contextProvider.get());
  }

  public static Factory<NetworkUtils> create(Provider<Context> contextProvider) {
    return new NetworkUtilsFactory(contextProvider);
  }
}
