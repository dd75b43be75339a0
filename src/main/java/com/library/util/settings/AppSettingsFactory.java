package com.library.util.settings;

/**
 * One shared, stateless factory; each get() builds a new AppSettings.
 */
public final class AppSettingsFactory implements a.a.b_2<AppSettings> {
    private static final AppSettingsFactory instance = new AppSettingsFactory();

    @Override
    public AppSettings get() {
        return new AppSettings();
    }

    public static a.a.b_2<AppSettings> create() {
        return instance;
    }
}
