/*
 * Builds an injector for BaseActivity and BaseFragment from a ViewModule and a parent
 * AppComponent. The Builder collects both inputs, supplying a default ViewModule but requiring the
 * AppComponent, and the private constructor runs initialize once to wire every provider. Objects
 * made from the ViewModule are wrapped in DoubleCheck, so each is created on first use and then
 * reused by this component. Objects from the AppComponent go through small nested providers that
 * call the parent on every get() and reject a null result. The two members injectors are built
 * last from these provider fields, so each provider must be assigned before the injector that
 * takes it.
 */
package com.library.di.component;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.library.db.cache.DatabaseHelperCache;
import com.library.di.module.HandlerFactory;
import com.library.di.module.InputMethodManagerFactory;
import com.library.di.module.SchedulerFactory;
import com.library.di.module.ViewModule;
import com.library.ui.base.BaseActivity;
import com.library.ui.base.BaseActivity_MembersInjector;
import com.library.ui.base.BaseFragment;
import com.library.ui.base.BaseFragment_MembersInjector;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.theme.ThemeManager;
import com.library.util.network.NetworkApi;
import com.library.util.network.NetworkApiFactory;
import com.library.util.network.NetworkUtils;
import com.library.util.prefs.Prefs;
import com.library.util.settings.AppSettings;
import com.library.util.translation.TranslationHelper;
import com.library.util.validation.ValidationUtils;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerAppComponent implements ViewComponent {
  /**
   * Every provider and injector field is assigned once in initialize and not changed afterwards.
   */
  private Provider<InputMethodManager> inputMethodManager;

  private Provider<CompositeSubscription> compositeSubscription;

  private Provider<Handler> handler;

  private Provider<Bus> bus;

  private Provider<NetworkApi> networkApi;

  private Provider<Gson> gson;

  private Provider<NetworkUtils> networkUtils;

  private Provider<Context> context;

  private Provider<Prefs> prefs;

  private Provider<LanguageSettings> languageManager;

  private Provider<ValidationUtils> validationUtils;

  private Provider<ThemeManager> themeManager;

  private Provider<TranslationHelper> translationHelper;

  private Provider<AppSettings> appSettingManager;

  private MembersInjector<BaseActivity> activityInjector;

  private Provider<DatabaseHelperCache> databaseHelperCache;

  private MembersInjector<BaseFragment> fragmentInjector;

  /**
   * Only Builder.build calls this, and only after it has checked that an AppComponent was given;
   * the assert runs only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point: call appComponent(...) and then build(); viewModule(...) is optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes, so every activity and fragment injected by this component receives the
    // same CompositeSubscription instance.
    this.compositeSubscription = DoubleCheck.provider(SchedulerFactory.create(builder.viewModule));

    // Not wrapped in DoubleCheck, so each get() asks the AppComponent again; whether the bus is
    // shared depends on what provideBus returns.
    this.bus = new EventBusFactory(builder.appComponent);

    this.gson = new GsonFactory(builder.appComponent);

    this.networkUtils = new NetworkUtilsFactory(builder.appComponent);

    // Takes the bus and networkUtils providers, so both must be assigned above this line; noOp
    // means the created NetworkApi gets no member injection here, and DoubleCheck keeps one
    // instance per component.
    this.networkApi =
        DoubleCheck.provider(NetworkApiFactory.create(MembersInjectors.noOp(), bus, networkUtils));

    this.context = new ContextFactory(builder.appComponent);

    // Depends on the context provider assigned just above, so the two assignments cannot swap
    // order.
    this.inputMethodManager =
        DoubleCheck.provider(
            InputMethodManagerFactory.create(builder.viewModule, context));

    this.prefs = new PrefsFactory(builder.appComponent);

    this.languageManager = new LanguageManagerFactory(builder.appComponent);

    // One Handler per component, handed to both activities and fragments.
    this.handler = DoubleCheck.provider(HandlerFactory.create(builder.viewModule));

    this.validationUtils = new ValidationUtilsFactory(builder.appComponent);

    this.themeManager = new ThemeManagerFactory(builder.appComponent);

    this.translationHelper = new TranslationHelperFactory(builder.appComponent);

    this.appSettingManager = new AppSettingManagerFactory(builder.appComponent);

    // Built only after all twelve providers it takes have been assigned; objects from the memoized
    // providers are the same ones later given to fragments.
    this.activityInjector =
        BaseActivity_MembersInjector.create(
            compositeSubscription,
            bus,
            gson,
            networkApi,
            inputMethodManager,
            prefs,
            languageManager,
            handler,
            validationUtils,
            themeManager,
            translationHelper,
            appSettingManager);

    // Only the fragment injector below takes this provider, so it is assigned just before that
    // injector.
    this.databaseHelperCache = new DatabaseHelperCacheFactory(builder.appComponent);

    // Fragments take a smaller set than activities: no gson, networkApi, inputMethodManager or
    // validationUtils.
    this.fragmentInjector =
        BaseFragment_MembersInjector.create(
            compositeSubscription,
            bus,
            languageManager,
            prefs,
            handler,
            databaseHelperCache,
            themeManager,
            translationHelper,
            appSettingManager);
  }

  @Override
  public void inject(BaseActivity target) {
    // Delegates to the activity injector that initialize built from the shared providers.
    activityInjector.injectMembers(target);
  }

  @Override
  public void inject(BaseFragment target) {
    // Delegates to the fragment injector, which fills fewer fields than the activity injector.
    fragmentInjector.injectMembers(target);
  }

  /**
   * Setters may be called in any order and more than once; the last value given wins.
   */
  public static final class Builder {
    private ViewModule viewModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing ViewModule is replaced by a new default one, while a missing AppComponent fails
     * here with IllegalStateException before any provider is wired.
     */
    public ViewComponent build() {
      if (viewModule == null) {
        this.viewModule = new ViewModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    
    /**
     * Null is rejected right away by checkNotNull rather than falling back to the default that
     * build would supply.
     */
    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }
    

    
    /**
     * Required before build; a null argument fails here instead of at build time.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
    

  }

  /**
   * Forwards every get() to the AppComponent without caching, and a null from the parent makes
   * checkNotNull throw with the given message. Each nested provider below follows this same
   * pattern for its own type.
   */
  private static class EventBusFactory implements Provider<Bus> {
    private final AppComponent appComponent;

    EventBusFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Bus get() {
      return Preconditions.checkNotNull(appComponent.provideBus(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class GsonFactory implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(appComponent.provideGson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NetworkUtilsFactory implements Provider<NetworkUtils> {
    private final AppComponent appComponent;

    NetworkUtilsFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkUtils get() {
      return Preconditions.checkNotNull(appComponent.provideNetworkUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the InputMethodManager provider in this class.
   */
  private static class ContextFactory implements Provider<Context> {
    private final AppComponent appComponent;

    ContextFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PrefsFactory implements Provider<Prefs> {
    private final AppComponent appComponent;

    PrefsFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Prefs get() {
      return Preconditions.checkNotNull(appComponent.providePrefs(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The instances it returns go to both activities and fragments.
   */
  private static class LanguageManagerFactory implements Provider<LanguageSettings> {
    private final AppComponent appComponent;

    LanguageManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LanguageSettings get() {
      return Preconditions.checkNotNull(appComponent.provideLanguageManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ValidationUtilsFactory implements Provider<ValidationUtils> {
    private final AppComponent appComponent;

    ValidationUtilsFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ValidationUtils get() {
      return Preconditions.checkNotNull(appComponent.provideValidationUtils(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ThemeManagerFactory implements Provider<ThemeManager> {
    private final AppComponent appComponent;

    ThemeManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(appComponent.provideThemeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TranslationHelperFactory implements Provider<TranslationHelper> {
    private final AppComponent appComponent;

    TranslationHelperFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TranslationHelper get() {
      return Preconditions.checkNotNull(appComponent.provideTranslationHelper(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppSettingManagerFactory implements Provider<AppSettings> {
    private final AppComponent appComponent;

    AppSettingManagerFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSettings get() {
      return Preconditions.checkNotNull(appComponent.provideAppSettingManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the fragment injector.
   */
  private static class DatabaseHelperCacheFactory implements Provider<DatabaseHelperCache> {
    private final AppComponent appComponent;

    DatabaseHelperCacheFactory(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DatabaseHelperCache get() {
      return Preconditions.checkNotNull(appComponent.provideDatabaseHelperCache(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
