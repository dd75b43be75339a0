/*
 * Dagger factory that creates a new ThemeManager per get(), so each instance keeps its own cached
 * theme; create() returns one shared factory.
 */
package com.library.ui.theme;

import dagger.internal.Factory;

public final class ThemeManagerFactory implements Factory<ThemeManager> {
  private static final ThemeManagerFactory INSTANCE = new ThemeManagerFactory();

  @Override
  public ThemeManager get() {
    return new ThemeManager();
  }

  public static Factory<ThemeManager> create() {
    return INSTANCE;
  }
}
