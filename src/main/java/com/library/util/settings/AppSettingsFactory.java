/*
 * Dagger factory whose single shared instance builds a new AppSettings on every get(), reaching
 * its package-private constructor.
 */
package com.library.util.settings;

import dagger.internal.Factory;

public final class AppSettingsFactory implements Factory<AppSettings> {
    private static final AppSettingsFactory instance = new AppSettingsFactory();

    @Override
    public AppSettings get() {
        return new AppSettings();
    }

    public static Factory<AppSettings> create() {
        return instance;
    }
}
