/*
 * Dagger factory that builds a new LanguageSettings on every get(); create() returns the one
 * shared factory instance.
 */
package com.library.ui.settings;

import dagger.internal.Factory;

public final class LanguageSettingsFactory implements Factory<LanguageSettings> {
  private static final LanguageSettingsFactory INSTANCE = new LanguageSettingsFactory();

  @Override
  public LanguageSettings get() {
    return new LanguageSettings();
  }

  public static Factory<LanguageSettings> create() {
    return INSTANCE;
  }
}
