/*
 * The factory holds no state, which is why one shared instance suffices; callers get it from
 * create().
 */
package com.library.util.datetime;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new LocaleConstants.
 */
public final class LocaleConstantsFactory implements Factory<LocaleConstants> {
  private static final LocaleConstantsFactory INSTANCE = new LocaleConstantsFactory();

  @Override
  public LocaleConstants get() {
    return new LocaleConstants();
  }

  public static Factory<LocaleConstants> create() {
    return INSTANCE;
  }
}
