/*
 * Fills a BaseFragment's six injected fields from providers. create receives nine providers and
 * keeps six, and injectMembers calls get() on each kept provider once per fragment and writes the
 * result into the field of the same role. networkUtils is not among them. The injector keeps only
 * the provider references, so one instance can inject any number of fragments.
 */
package com.library.ui.base;

import android.os.Handler;

import com.library.db.cache.DatabaseHelperCache;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.theme.ThemeManager;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

import rx.subscriptions.CompositeSubscription;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<LanguageSettings> languageManagerProvider;

  private final Provider<DatabaseHelperCache> databaseManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<TranslationHelper> translationHelperProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Stores the providers without null checks; a null one is only noticed when injectMembers calls
   * it.
   */
  public BaseFragment_MembersInjector(
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<LanguageSettings> languageManagerProvider,
      Provider<DatabaseHelperCache> databaseManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<TranslationHelper> translationHelperProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.databaseManagerProvider = databaseManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.translationHelperProvider = translationHelperProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Takes every provider DaggerAppComponent passes; the Bus, Prefs and Handler ones go unused, as
   * no fragment reads those.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<Bus> busProvider,
      Provider<LanguageSettings> languageManagerProvider,
      Provider<Prefs> prefsProvider,
      Provider<Handler> handlerProvider,
      Provider<DatabaseHelperCache> databaseManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<TranslationHelper> translationHelperProvider,
      Provider<AppSettings> appSettingsProvider) {
    // The six kept providers are passed in the constructor's order; their types all differ, so a
    // misordered argument does not compile.
    return new BaseFragment_MembersInjector(
        compositeSubscriptionProvider,
        languageManagerProvider,
        databaseManagerProvider,
        themeManagerProvider,
        translationHelperProvider,
        appSettingsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Failing fast on null gives a clear message instead of an NPE at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in order, so if one provider throws, the later fields of the fragment stay
    // null.
    instance.compositeSubscription = compositeSubscriptionProvider.get();
    instance.languageManager = languageManagerProvider.get();
    instance.databaseManager = databaseManagerProvider.get();
    instance.themeManager = themeManagerProvider.get();
    instance.translationHelper = translationHelperProvider.get();
    instance.appSettings = appSettingsProvider.get();
  }
}
