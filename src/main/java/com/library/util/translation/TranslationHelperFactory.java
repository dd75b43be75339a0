/*
 * Supplies TranslationHelper instances through one stateless factory. Because get() never reuses
 * an instance, each helper it returns starts with empty caches and loads its own language.
 */
package com.library.util.translation;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new TranslationHelper.
 */
public final class TranslationHelperFactory implements Factory<TranslationHelper> {
  private static final TranslationHelperFactory INSTANCE = new TranslationHelperFactory();

  @Override
  public TranslationHelper get() {
    return new TranslationHelper();
  }

  public static Factory<TranslationHelper> create() {
    return INSTANCE;
  }
}
