/*
 * Builds a NetworkApi in two steps: the constructor receives the bus and a NetworkUtils from their
 * providers, then the members injector fills any injected fields. Each get() yields a new instance
 * with fresh provider calls.
 */
package com.library.util.network;

import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class NetworkApiFactory implements Factory<NetworkApi> {
  private final MembersInjector<NetworkApi> membersInjector;

  private final Provider<Bus> busProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public NetworkApiFactory(
      MembersInjector<NetworkApi> membersInjector,
      Provider<Bus> busProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null argument is only
    // noticed at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert networkUtilsProvider != null;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  @Override
  public NetworkApi get() {
    NetworkApi networkApi = new NetworkApi(busProvider.get(), networkUtilsProvider.get());
    // Field injection follows construction, so the constructor cannot rely on injected fields.
    membersInjector.injectMembers(networkApi);
    return networkApi;
  }

  public static Factory<NetworkApi> create(
      MembersInjector<NetworkApi> membersInjector,
      Provider<Bus> busProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new NetworkApiFactory(membersInjector, busProvider, networkUtilsProvider);
  }
}
