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
import com.library.db.operations.DatabaseOperations;
import com.library.db.operations.DatabaseOperationsFactory;
import com.library.db.operations.ObjectMapper;
import com.library.db.operations.ObjectMapperFactory;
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
import com.library.util.encryption.EncryptionHelper;
import com.library.util.encryption.EncryptionHelperFactory;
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

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Every provider is created once, in initialize, when the component is built. Each provide method
 * just calls get() on its field.
 */
public final class AppComponentImpl implements AppComponent {
  private javax.a.a_2<Context> contextProvider;

  private javax.a.a_2<Gson> gsonProvider;

  private javax.a.a_2<Application> applicationProvider;

  private javax.a.a_2<OkHttpClient.Builder> okHttpBuilderProvider;

  private javax.a.a_2<OkHttpClient> okHttpClientProvider;

  private javax.a.a_2<Converter.Factory> converterFactoryProvider;

  private javax.a.a_2<CallAdapter.Factory> callAdapterFactoryProvider;

  private javax.a.a_2<Retrofit.Builder> retrofitBuilderProvider;

  private javax.a.a_2<Retrofit> retrofitProvider;

  private javax.a.a_2<API> apiProvider;

  private javax.a.a_2<ApiManager> apiManagerProvider;

  private javax.a.a_2<DatabaseHelperCache> databaseHelperCacheProvider;

  private javax.a.a_2<DatabaseOperations> databaseOperationsProvider;

  private javax.a.a_2<ObjectMapper> objectMapperProvider;

  private javax.a.a_2<Prefs> prefsProvider;

  private javax.a.a_2<LocaleConstants> dateTimeUtilsProvider;

  private javax.a.a_2<VerseSelection> selectedVersesTrackerProvider;

  private javax.a.a_2<ThemeManager> themeManagerProvider;

  private javax.a.a_2<LanguageSettings> languageManagerProvider;

  private javax.a.a_2<StorageManager> storageManagerProvider;

  private javax.a.a_2<ValidationUtils> validationUtilsProvider;

  private javax.a.a_2<DownloadQueue> downloadQueueManagerProvider;

  private javax.a.a_2<TranslationHelper> translationHelperProvider;

  private javax.a.a_2<AppSettings> appSettingManagerProvider;

  private javax.a.a_2<AppDataManager> appDataManagerProvider;

  private javax.a.a_2<com.b.a.b_2> busProvider;

  private javax.a.a_2<FontCache> fontCacheProvider;

  private javax.a.a_2<NetworkUtils> networkUtilsProvider;

  private javax.a.a_2<PermissionUtils> permissionUtilsProvider;

  private javax.a.a_2<EncryptionHelper> encryptionHelperProvider;

  /**
   * assert only runs when assertions are enabled. A null builder would otherwise fail inside
   * initialize. The only caller is build(), which passes this.
   */
  private AppComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create() receives the value the dependency fields hold at that moment. A provider must
   * therefore be assigned after every provider it is given, or it receives null. For example,
   * okHttpClientProvider needs okHttpBuilderProvider, which needs applicationProvider.
   */
  private void initialize(final Builder builder) {
    this.contextProvider = a.a.a_2.a(ContextProvider.create(builder.appModule));

    this.gsonProvider = a.a.a_2.a(GsonProvider.create(builder.appModule));

    this.permissionUtilsProvider = a.a.a_2.a(PermissionUtilsFactory.create());

    this.busProvider = a.a.a_2.a(BusFactory.create(builder.appModule));

    this.fontCacheProvider = a.a.a_2.a(FontCacheFactory.create(contextProvider));

    this.networkUtilsProvider = a.a.a_2.a(NetworkUtilsFactory.create(contextProvider));

    this.applicationProvider = a.a.a_2.a(ApplicationProvider.create(builder.appModule));

    // The network chain runs in this order: OkHttp builder, client, converter and call adapter,
    // Retrofit builder, Retrofit, API, then ApiManager.
    this.okHttpBuilderProvider =
        a.a.a_2.a(OkHttpBuilderProvider.create(builder.networkModule, applicationProvider));

    this.okHttpClientProvider =
        a.a.a_2.a(
            OkHttpClientProvider.create(builder.networkModule, okHttpBuilderProvider));

    this.converterFactoryProvider =
        a.a.a_2.a(ConverterProvider.create(builder.networkModule));

    this.callAdapterFactoryProvider =
        a.a.a_2.a(CallAdapterProvider.create(builder.networkModule));

    this.retrofitBuilderProvider =
        a.a.a_2.a(
            RetrofitBuilderProvider.create(
                builder.networkModule,
                okHttpClientProvider,
                converterFactoryProvider,
                callAdapterFactoryProvider));

    this.retrofitProvider =
        a.a.a_2.a(RetrofitProvider.create(builder.networkModule, retrofitBuilderProvider));

    this.apiProvider = a.a.a_2.a(ApiProvider.create(builder.networkModule, retrofitProvider));

    this.apiManagerProvider = a.a.a_2.a(ApiManagerFactory.create(apiProvider));

    // The database helper cache depends only on contextProvider, so it is ready before
    // General.onCreate looks up helpers by name or user id.
    this.databaseHelperCacheProvider = a.a.a_2.a(DatabaseHelperCacheFactory.create(contextProvider));

    this.databaseOperationsProvider = a.a.a_2.a(DatabaseOperationsFactory.create());

    this.objectMapperProvider = a.a.a_2.a(ObjectMapperFactory.create());

    // Prefs depends on both contextProvider and gsonProvider, which are assigned first.
    this.prefsProvider = a.a.a_2.a(PrefsFactory.create(contextProvider, gsonProvider));

    this.dateTimeUtilsProvider = a.a.a_2.a(LocaleConstantsFactory.create());

    this.selectedVersesTrackerProvider = a.a.a_2.a(VerseSelectionFactory.create());

    this.themeManagerProvider = a.a.a_2.a(ThemeManagerFactory.create());

    this.languageManagerProvider = a.a.a_2.a(LanguageSettingsFactory.create());

    this.storageManagerProvider = a.a.a_2.a(StorageManagerFactory.create(contextProvider));

    this.validationUtilsProvider = a.a.a_2.a(ValidationUtilsFactory.create(contextProvider));

    this.downloadQueueManagerProvider = a.a.a_2.a(DownloadQueueFactory.create());

    this.translationHelperProvider = a.a.a_2.a(TranslationHelperFactory.create());

    this.appSettingManagerProvider = a.a.a_2.a(AppSettingsFactory.create());

    this.appDataManagerProvider = a.a.a_2.a(AppDataManagerFactory.create());

    // Depends on gsonProvider, which is assigned near the top.
    this.encryptionHelperProvider = a.a.a_2.a(EncryptionHelperFactory.create(gsonProvider));

  }

  @Override
  public void inject(General app) {
    // None of this component's providers are passed here. General reads its dependencies through
    // getAppComponent() instead.
    a.a.c.a().injectMembers(app);
  }

  @Override
  public Context provideContext() {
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
  public com.b.a.b_2 provideBus() {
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
  public DatabaseHelperCache providerDatabaseHelperCache() {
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

  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private Builder() {
    }

    /**
     * appModule is required and build() throws without it. A missing networkModule is replaced
     * with a new NetworkModule(), so calling networkModule(...) is optional.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = a.a.d.a(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = a.a.d.a(networkModule);
      return this;
    }
  }
}
