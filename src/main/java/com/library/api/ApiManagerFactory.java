/*
 * Dagger factory for ApiManager. Each get() builds a new ApiManager around whatever API instance
 * the provider returns at that moment.
 */
package com.library.api;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ApiManagerFactory implements Factory<ApiManager> {
  private final Provider<API> apiProvider;

  public ApiManagerFactory(Provider<API> apiProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ApiManager get() {
    return new ApiManager(apiProvider.get());
  }

  public static Factory<ApiManager> create(Provider<API> apiProvider) {
    return new ApiManagerFactory(apiProvider);
  }
}
