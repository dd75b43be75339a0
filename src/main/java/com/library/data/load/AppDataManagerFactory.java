/*
 * Supplies AppDataManager through Dagger's Factory interface; the constructor needs no arguments
 * because it pulls its collaborators from the app component.
 */
package com.library.data.load;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new AppDataManager.
 */
public final class AppDataManagerFactory implements Factory<AppDataManager> {
  private static final AppDataManagerFactory INSTANCE = new AppDataManagerFactory();

  @Override
  public AppDataManager get() {
    return new AppDataManager();
  }

  public static Factory<AppDataManager> create() {
    return INSTANCE;
  }
}
