/*
 * Builds Prefs from the injected context and Gson providers, with no null checks on them.
 */
package com.library.util.prefs;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new Prefs over the same preferences file.
 */
public final class PrefsFactory implements Factory<Prefs> {
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public PrefsFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Prefs get() {
    // Android returns one SharedPreferences object per file name within a process, so separate
    // Prefs instances share the same data and in-memory cache.
    return new Prefs(contextProvider.get(), gsonProvider.get());
  }

  public static Factory<Prefs> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new PrefsFactory(contextProvider, gsonProvider);
  }
}
