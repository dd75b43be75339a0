/*
 * Implements AppComponent in the shape Dagger uses: the Builder collects an AppModule and a
 * NetworkModule, build creates the component, and initialize wires one Provider per dependency.
 * Every provider is wrapped in DoubleCheck, so each object is created lazily on the first provide
 * call, and the same instance is returned afterwards under thread-safe initialization. The
 * networking chain runs from the Application to an OkHttp builder and client, then, with the
 * converter and call adapter factories, to a Retrofit builder, Retrofit, the API interface and
 * finally ApiManager. The provide methods just call get on the matching field.
 */
package com.library.di.component;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.library.General;
import com.library.api.API;
import com.library.api.ApiManager;
import com.library.api.ApiManagerFactory;
import com.library.data.load.AppDataManager;
import com.library.data.load.AppDataManagerFactory;
import com.library.db.cache.DatabaseHelperCache;
import com.library.db.cache.DatabaseHelperCacheFactory;
import com.library.db.query.DatabaseOperations;
import com.library.db.query.DatabaseOperationsFactory;
import com.library.db.query.ObjectMapper;
import com.library.db.query.ObjectMapperFactory;
import com.library.db.state.VerseSelectionFactory;
import com.library.db.state.VerseSelection;
import com.library.di.module.ApiProvider;
import com.library.di.module.AppModule;
import com.library.di.module.ApplicationProvider;
import com.library.di.module.BusFactory;
import com.library.di.module.CallAdapterProvider;
import com.library.di.module.ContextProvider;
import com.library.di.module.ConverterProvider;
import com.library.di.module.GsonProvider;
import com.library.di.module.NetworkModule;
import com.library.di.module.OkHttpBuilderProvider;
import com.library.di.module.OkHttpClientProvider;
import com.library.di.module.RetrofitBuilderProvider;
import com.library.di.module.RetrofitProvider;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueFactory;
import com.library.download.StorageManager;
import com.library.download.StorageManagerFactory;
import com.library.ui.settings.LanguageSettings;
import com.library.ui.settings.LanguageSettingsFactory;
import com.library.ui.theme.ThemeManager;
import com.library.ui.theme.ThemeManagerFactory;
import com.library.util.datetime.LocaleConstants;
import com.library.util.datetime.LocaleConstantsFactory;
import com.library.util.crypto.EncryptionHelper;
import com.library.util.crypto.EncryptionHelperFactory;
import com.library.util.common.FontCache;
import com.library.util.common.FontCacheFactory;
import com.library.util.prefs.Prefs;
import com.library.util.prefs.PrefsFactory;
import com.library.util.translation.TranslationHelper;
import com.library.util.translation.TranslationHelperFactory;
import com.library.util.validation.ValidationUtils;
import com.library.util.validation.ValidationUtilsFactory;
import com.library.util.network.NetworkUtils;
import com.library.util.network.NetworkUtilsFactory;
import com.library.util.permission.PermissionUtils;
import com.library.util.permission.PermissionUtilsFactory;
import com.library.util.settings.AppSettings;
import com.library.util.settings.AppSettingsFactory;
import com.squareup.otto.Bus;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  /**
   * The same wrapped provider is passed to the font cache, network utils, database helper cache,
   * prefs, storage and validation factories, so they all share one Context.
   */
  private Provider<Context> contextProvider;

  /**
   * Used directly and by the prefs and encryption helper factories, so all three share one Gson
   * instance.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Feeds only the OkHttp builder provider.
   */
  private Provider<Application> applicationProvider;

  private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Converter.Factory> converterFactoryProvider;

  private Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<API> apiProvider;

  private Provider<ApiManager> apiManagerProvider;

  private Provider<DatabaseHelperCache> databaseHelperCacheProvider;

  private Provider<DatabaseOperations> databaseOperationsProvider;

  private Provider<ObjectMapper> objectMapperProvider;

  private Provider<Prefs> prefsProvider;

  private Provider<LocaleConstants> dateTimeUtilsProvider;

  private Provider<VerseSelection> selectedVersesTrackerProvider;

  private Provider<ThemeManager> themeManagerProvider;

  private Provider<LanguageSettings> languageManagerProvider;

  private Provider<StorageManager> storageManagerProvider;

  private Provider<ValidationUtils> validationUtilsProvider;

  private Provider<DownloadQueue> downloadQueueManagerProvider;

  private Provider<TranslationHelper> translationHelperProvider;

  private Provider<AppSettings> appSettingManagerProvider;

  private Provider<AppDataManager> appDataManagerProvider;

  private Provider<Bus> busProvider;

  private Provider<FontCache> fontCacheProvider;

  private Provider<NetworkUtils> networkUtilsProvider;

  private Provider<PermissionUtils> permissionUtilsProvider;

  private Provider<EncryptionHelper> encryptionHelperProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the modules.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each create call captures the provider fields passed to it at that
   * moment, so a provider must be assigned before any later one that depends on it. Moving
   * contextProvider below fontCacheProvider, for example, would hand FontCacheFactory a null. No
   * service object is built here, only on the first get.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(builder.appModule));

    this.gsonProvider = DoubleCheck.provider(GsonProvider.create(builder.appModule));

    this.permissionUtilsProvider = DoubleCheck.provider(PermissionUtilsFactory.create());

    this.busProvider = DoubleCheck.provider(BusFactory.create(builder.appModule));

    this.fontCacheProvider = DoubleCheck.provider(FontCacheFactory.create(contextProvider));

    this.networkUtilsProvider = DoubleCheck.provider(NetworkUtilsFactory.create(contextProvider));

    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(builder.appModule));

    // The OkHttp builder needs the Application from applicationProvider, assigned just above.
    this.okHttpBuilderProvider =
        DoubleCheck.provider(OkHttpBuilderProvider.create(builder.networkModule, applicationProvider));

    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientProvider.create(builder.networkModule, okHttpBuilderProvider));

    this.converterFactoryProvider =
        DoubleCheck.provider(ConverterProvider.create(builder.networkModule));

    this.callAdapterFactoryProvider =
        DoubleCheck.provider(CallAdapterProvider.create(builder.networkModule));

    // The Retrofit builder combines three providers, so the first get on retrofitProvider builds
    // the whole chain down to the OkHttp builder.
    this.retrofitBuilderProvider =
        DoubleCheck.provider(
            RetrofitBuilderProvider.create(
                builder.networkModule,
                okHttpClientProvider,
                converterFactoryProvider,
                callAdapterFactoryProvider));

    this.retrofitProvider =
        DoubleCheck.provider(RetrofitProvider.create(builder.networkModule, retrofitBuilderProvider));

    this.apiProvider = DoubleCheck.provider(ApiProvider.create(builder.networkModule, retrofitProvider));

    // ApiManager is the only consumer of the API provider here, so the network stack is first
    // built when ApiManager is requested.
    this.apiManagerProvider = DoubleCheck.provider(ApiManagerFactory.create(apiProvider));

    // One cache instance serves the whole process; General asks it for helpers by name, such as
    // "contentdb_sv.sqlite" or "0" for user 0.
    this.databaseHelperCacheProvider = DoubleCheck.provider(DatabaseHelperCacheFactory.create(contextProvider));

    // This factory and several below take no arguments, so their objects don't draw on the context
    // or the modules wired here.
    this.databaseOperationsProvider = DoubleCheck.provider(DatabaseOperationsFactory.create());

    this.objectMapperProvider = DoubleCheck.provider(ObjectMapperFactory.create());

    this.prefsProvider = DoubleCheck.provider(PrefsFactory.create(contextProvider, gsonProvider));

    this.dateTimeUtilsProvider = DoubleCheck.provider(LocaleConstantsFactory.create());

    this.selectedVersesTrackerProvider = DoubleCheck.provider(VerseSelectionFactory.create());

    this.themeManagerProvider = DoubleCheck.provider(ThemeManagerFactory.create());

    this.languageManagerProvider = DoubleCheck.provider(LanguageSettingsFactory.create());

    this.storageManagerProvider = DoubleCheck.provider(StorageManagerFactory.create(contextProvider));

    this.validationUtilsProvider = DoubleCheck.provider(ValidationUtilsFactory.create(contextProvider));

    this.downloadQueueManagerProvider = DoubleCheck.provider(DownloadQueueFactory.create());

    this.translationHelperProvider = DoubleCheck.provider(TranslationHelperFactory.create());

    this.appSettingManagerProvider = DoubleCheck.provider(AppSettingsFactory.create());

    this.appDataManagerProvider = DoubleCheck.provider(AppDataManagerFactory.create());

    // Shares the same Gson instance as prefs.
    this.encryptionHelperProvider = DoubleCheck.provider(EncryptionHelperFactory.create(gsonProvider));

  }

  @Override
  public void inject(General app) {
    // noOp injects nothing, so this call leaves app unchanged; General fetches what it needs
    // through the provide methods.
    MembersInjectors.noOp().injectMembers(app);
  }

  @Override
  public Context provideContext() {
    // Each provide method calls get on a DoubleCheck wrapper, so repeated calls return the
    // instance created by the first one.
    return contextProvider.get();
  }

  @Override
  public Gson provideGson() {
    return gsonProvider.get();
  }

  @Override
  public PermissionUtils providePermissionUtils() {
    return permissionUtilsProvider.get();
  }

  @Override
  public Bus provideBus() {
    return busProvider.get();
  }

  @Override
  public FontCache provideFontCache() {
    return fontCacheProvider.get();
  }

  @Override
  public NetworkUtils provideNetworkUtils() {
    return networkUtilsProvider.get();
  }

  @Override
  public ApiManager provideApiManager() {
    return apiManagerProvider.get();
  }

  @Override
  public DatabaseHelperCache provideDatabaseHelperCache() {
    return databaseHelperCacheProvider.get();
  }

  @Override
  public DatabaseOperations provideDatabaseOperations() {
    return databaseOperationsProvider.get();
  }

  @Override
  public ObjectMapper provideObjectMapper() {
    return objectMapperProvider.get();
  }

  @Override
  public Prefs providePrefs() {
    return prefsProvider.get();
  }

  @Override
  public LocaleConstants provideDateTimeUtils() {
    return dateTimeUtilsProvider.get();
  }

  @Override
  public VerseSelection provideSelectedVersesTracker() {
    return selectedVersesTrackerProvider.get();
  }

  @Override
  public ThemeManager provideThemeManager() {
    return themeManagerProvider.get();
  }

  @Override
  public LanguageSettings provideLanguageManager() {
    return languageManagerProvider.get();
  }

  @Override
  public StorageManager provideStorageManager() {
    return storageManagerProvider.get();
  }

  @Override
  public ValidationUtils provideValidationUtils() {
    return validationUtilsProvider.get();
  }

  @Override
  public DownloadQueue provideDownloadQueueManager() {
    return downloadQueueManagerProvider.get();
  }

  @Override
  public TranslationHelper provideTranslationHelper() {
    return translationHelperProvider.get();
  }

  @Override
  public AppSettings provideAppSettingManager() {
    return appSettingManagerProvider.get();
  }

  @Override
  public AppDataManager provideAppDataManager() {
    return appDataManagerProvider.get();
  }

  @Override
  public EncryptionHelper provideEncryptionHelper() {
    return encryptionHelperProvider.get();
  }

  /**
   * Collects the two modules; calling build more than once gives separate components, each with
   * its own set of single instances.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    public AppComponent build() {
      // AppModule is required and has no default, while a missing NetworkModule falls back to a
      // new instance below.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here rather than
      // later in build.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      // Optional: if this is never called, build supplies a default NetworkModule.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
