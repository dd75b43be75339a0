/*
 * Builds a ValidationUtils from a context provider, asking the provider for a context again on
 * every get().
 */
package com.library.util.validation;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ValidationUtilsFactory implements Factory<ValidationUtils> {
  private final Provider<Context> contextProvider;

  public ValidationUtilsFactory(Provider<Context> contextProvider) {
    // Checked only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ValidationUtils get() {
    // Each call builds a new instance, so nothing is shared between callers.
    return new ValidationUtils(contextProvider.get());
  }

  public static Factory<ValidationUtils> create(Provider<Context> contextProvider) {
    return new ValidationUtilsFactory(contextProvider);
  }
}
