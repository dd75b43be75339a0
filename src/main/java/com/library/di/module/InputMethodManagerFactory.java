/*
 * Dagger factory for the input method manager: get() fetches a Context from contextProvider and
 * passes it to ViewModule.inputMethodManager, which casts the system service it looks up.
 */
package com.library.di.module;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InputMethodManagerFactory implements Factory<InputMethodManager> {
  private final ViewModule module;

  private final Provider<Context> contextProvider;

  public InputMethodManagerFactory(ViewModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InputMethodManager get() {
    // getSystemService can return null, which checkNotNull turns into a NullPointerException here
    // instead of a later failure in the screen.
    return Preconditions.checkNotNull(
        module.inputMethodManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputMethodManager> create(ViewModule module, Provider<Context> contextProvider) {
    return new InputMethodManagerFactory(module, contextProvider);
  }
}
