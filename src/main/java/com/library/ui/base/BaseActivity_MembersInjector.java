/*
 * Copies shared objects into a BaseActivity's protected fields. create keeps eight of the twelve
 * providers it is given, and injectMembers calls each kept provider's get() once and writes the
 * result into the matching field. The injector holds no other state, so one instance can serve any
 * number of activities. Whether two activities share an object depends on each provider's own
 * scoping, not on this class.
 */
package com.library.ui.base;

import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.theme.ThemeManager;
import com.library.util.network.NetworkApi;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;
import com.library.util.validation.ValidationUtils;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.MembersInjector;

import rx.subscriptions.CompositeSubscription;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<Bus> busProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Prefs> prefsProvider;

  private final Provider<LanguageSettings> languageManagerProvider;

  private final Provider<ThemeManager> themeManagerProvider;

  private final Provider<TranslationHelper> translationHelperProvider;

  private final Provider<AppSettings> settingsManagerProvider;

  /**
   * Stores the providers as given, with no null checks; a null one fails only when injectMembers
   * calls it.
   */
  public BaseActivity_MembersInjector(
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<Bus> busProvider,
      Provider<Gson> gsonProvider,
      Provider<Prefs> prefsProvider,
      Provider<LanguageSettings> languageManagerProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<TranslationHelper> translationHelperProvider,
      Provider<AppSettings> settingsManagerProvider) {
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.busProvider = busProvider;
    this.gsonProvider = gsonProvider;
    this.prefsProvider = prefsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.translationHelperProvider = translationHelperProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Takes every provider DaggerAppComponent passes; the NetworkApi, InputMethodManager, Handler and
   * ValidationUtils ones go unused, as no screen reads those.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<Bus> busProvider,
      Provider<Gson> gsonProvider,
      Provider<NetworkApi> networkApiProvider,
      Provider<InputMethodManager> inputMethodManagerProvider,
      Provider<Prefs> prefsProvider,
      Provider<LanguageSettings> languageManagerProvider,
      Provider<Handler> handlerProvider,
      Provider<ValidationUtils> validationUtilsProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<TranslationHelper> translationHelperProvider,
      Provider<AppSettings> settingsManagerProvider) {
    // The constructor's parameter types all differ, so passing the kept providers in the wrong
    // order fails to compile instead of filling the wrong field.
    return new BaseActivity_MembersInjector(
        compositeSubscriptionProvider,
        busProvider,
        gsonProvider,
        prefsProvider,
        languageManagerProvider,
        themeManagerProvider,
        translationHelperProvider,
        settingsManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Rejecting null up front makes the failure name its cause instead of surfacing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time in this order; if a provider's get() throws, the fields
    // after it stay null.
    instance.compositeSubscription = compositeSubscriptionProvider.get();
    instance.bus = busProvider.get();
    instance.gson = gsonProvider.get();
    instance.prefs = prefsProvider.get();
    instance.languageManager = languageManagerProvider.get();
    instance.themeManager = themeManagerProvider.get();
    instance.translationHelper = translationHelperProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
  }
}
