/*
 * Keeps no fields, so sharing one factory across all callers changes nothing; create() takes no
 * providers because PermissionUtils needs none.
 */
package com.library.util.permission;

import dagger.internal.Factory;

/**
 * One shared factory instance; every get() builds a new PermissionUtils.
 */
public final class PermissionUtilsFactory implements Factory<PermissionUtils> {
  private static final PermissionUtilsFactory INSTANCE = new PermissionUtilsFactory();

  @Override
  public PermissionUtils get() {
    return new PermissionUtils();
  }

  public static Factory<PermissionUtils> create() {
    return INSTANCE;
  }
}
