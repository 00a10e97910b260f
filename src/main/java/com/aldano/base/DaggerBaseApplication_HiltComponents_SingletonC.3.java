/*
 * Builds the application-wide object graph for the Hilt singleton component. SingletonCImpl holds
 * one Provider field per binding, plus the two module instances it needs. Its nested
 * SwitchingProvider turns an integer id into the code that builds that binding. Each case gets its
 * dependencies back through SingletonCImpl's static accessors, so a request for one object pulls
 * its whole dependency chain through other cases of the same switch. Shared values such as the
 * application Context, the preferences DataStore, the Json instance and the application
 * CoroutineScope reach many consumers this way, so changing how one case is built changes every
 * object that depends on it.
 */
package com.aldano.base;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.aldano.base.observability.ObservabilityConfigFetcher;
import com.aldano.core.base.CoroutineModule_ProvideApplicationScopeFactory;
import com.aldano.core.base.error.ErrorCatcher;
import com.aldano.core.base.error.ErrorReporter;
import com.aldano.core.base.error.NetworkErrorNotifier;
import com.aldano.core.base.error.NetworkErrorNotifierImpl;
import com.aldano.core.base.performance.PerformanceTracer;
import com.aldano.core.data.local.datasource.CountryDataSource;
import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.core.data.local.datasource.di.DataStoreModule_ProvideHejhomePreferencesDataStoreFactory;
import com.aldano.core.data.local.datasource.impl.AssetCountryDataSource;
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl;
import com.aldano.core.data.local.room.AppDatabase;
import com.aldano.core.data.local.room.HomeDataSource;
import com.aldano.core.data.local.room.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl;
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate;
import com.aldano.core.data.local.room.security.DatabaseKeyProvider;
import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.firebase.di.FirebaseModule_Companion_ProvideFirebaseAnalyticsFactory;
import com.aldano.core.firebase.di.FirebaseModule_Companion_ProvideFirebasePerformanceFactory;
import com.aldano.core.firebase.fcm.FcmTokenSynchronizer;
import com.aldano.core.firebase.impl.AnalyticsHelperImpl;
import com.aldano.core.firebase.performance.FirebasePerformanceTracerImpl;
import com.aldano.core.network.CloudFrontApiClient;
import com.aldano.core.network.NetworkManager;
import com.aldano.core.network.NetworkManagerImpl;
import com.aldano.core.network.RestApiClient;
import com.aldano.core.network.api.RestApiService;
import com.aldano.core.network.di.RetrofitModule_ProvideConverterFactoryFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHeaderInterceptorFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHttpCacheFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHttpLoggingInterceptorFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideJsonFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideOkHttpClientFactory;
import com.aldano.core.network.impl.CloudFrontApiClientImpl;
import com.aldano.core.network.interceptor.HeaderInterceptor;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.CountryCodeRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.cache.DeletedSceneRegistry;
import com.aldano.core.repository.cache.DeletedSceneRegistryImpl;
import com.aldano.core.repository.cache.DialogExposureTracker;
import com.aldano.core.repository.cache.WeatherCacheStore;
import com.aldano.core.repository.cache.WeatherCacheStoreImpl;
import com.aldano.core.repository.impl.AccountRepositoryImpl;
import com.aldano.core.repository.impl.AppLogRepositoryImpl;
import com.aldano.core.repository.impl.AuthRepositoryImpl;
import com.aldano.core.repository.impl.CountryCodeRepositoryImpl;
import com.aldano.core.repository.impl.HomeContentRepositoryImpl;
import com.aldano.core.repository.impl.HomeRepositoryImpl;
import com.aldano.core.repository.impl.PanelRepositoryImpl;
import com.aldano.core.repository.impl.ShareRepositoryImpl;
import com.aldano.core.repository.impl.VersionCheckRepositoryImpl;
import com.aldano.core.repository.impl.WhitelistRepositoryImpl;
import com.aldano.core.repository.session.SessionEventBus;
import com.aldano.core.repository.session.SessionEventBusImpl;
import com.aldano.di.CloudFrontModule_ProvideCloudFrontBaseUrlFactory;
import com.aldano.di.RestApiModule_ProvideMobileApiBaseUrlFactory;
import com.aldano.di.RestApiModule_ProvideRestApiClientFactory;
import com.aldano.di.RestApiModule_ProvideRestApiServiceFactory;
import com.aldano.tuya.datasource.TuyaDeviceDataSource;
import com.aldano.tuya.datasource.TuyaHomeDataSource;
import com.aldano.tuya.datasource.TuyaLogDataSource;
import com.aldano.tuya.datasource.TuyaSceneDataSource;
import com.aldano.tuya.datasource.TuyaShareDataSource;
import com.aldano.tuya.datasource.TuyaUserDataSource;
import com.aldano.tuya.datasource.impl.TuyaDeviceDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaHomeDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaLogDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaSceneDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaShareDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaUserDataSourceImpl;
import com.aldano.tuya.geofence.GeofenceOverrideController;
import com.aldano.tuya.geofence.GeofenceOverrideControllerImpl;
import com.aldano.tuya.instance.TuyaBindingInstance;
import com.aldano.tuya.instance.TuyaFcmInstance;
import com.aldano.tuya.instance.TuyaInitInstance;
import com.aldano.tuya.instance.TuyaLoginInstance;
import com.aldano.tuya.instance.TuyaMfaInstance;
import com.aldano.tuya.instance.TuyaMfaSettingInstance;
import com.aldano.tuya.instance.TuyaPanelInstance;
import com.aldano.tuya.instance.TuyaPushInstance;
import com.aldano.tuya.instance.TuyaRegisterInstance;
import com.aldano.tuya.instance.TuyaSettingInstance;
import com.aldano.tuya.instance.impl.TuyaBindingInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaFcmInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaInitInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaLoginInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaMessageInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaMfaInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaMfaSettingInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaPanelInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaPushInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl_Factory;
import com.aldano.tuya.instance.impl.TuyaSettingInstanceImpl;
import com.aldano.tuya.publiccloud.NonPublicDeviceStore;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSource;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;
import com.aldano.tuya.publiccloud.SdkPublicCloudDeviceListSource;
import com.aldano.tuya.publiccloud.SharedPrefsNonPublicDeviceStore;
import com.aldano.util.DeviceIconPrefetcher;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideActionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideConditionRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceDataSourceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideDeviceRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideEditSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideExtRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideFamilyRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideLogRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideRecommendRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneDbFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideScenePedestalRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneRepositoryFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProvideSceneServiceFactory;
import com.calverex.smart.scene.repository.di.RepositoryModule_ProviderPreferenceStorageFactory;
import com.calverex.smart.scene.source.DeviceDataSource;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * Dagger's marker annotation; the outer class only serves as a namespace for the component
 * implementation nested inside it.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * Component implementation that owns every singleton Provider field. Consumers and the
     * SwitchingProvider cases reach the bindings through these fields or the static accessors,
     * never by constructing the classes directly.
     */
    public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
        /**
         * The Provider fields are public and non-final, so they are assigned after construction
         * rather than in a field initializer. A case that reads one of them must run only after
         * that field has been set.
         */
        public Provider<TuyaLoginInstance> tuyaLoginInstanceProvider;
        public Provider<TuyaMfaInstanceImpl> tuyaMfaInstanceImplProvider;
        public Provider<TuyaMfaInstance> tuyaMfaInstanceProvider;
        public Provider<HomeRepositoryImpl> homeRepositoryImplProvider;
        public Provider<GeofenceOverrideControllerImpl> geofenceOverrideControllerImplProvider;
        public Provider<HomeRepository> homeRepositoryProvider;
        public Provider<SdkPublicCloudDeviceListSource> sdkPublicCloudDeviceListSourceProvider;
        public Provider<CoroutineDispatcher> coroutineDispatcherProvider;
        public Provider<PublicCloudDeviceListSource> publicCloudDeviceListSourceProvider;
        public Provider<IOfflineReminderRepository> offlineReminderRepositoryProvider;
        public Provider<SharedPrefsNonPublicDeviceStore> sharedPrefsNonPublicDeviceStoreProvider;
        public Provider<IDevOfflineReminderUsecase> devOfflineReminderUsecaseProvider;
        public Provider<NonPublicDeviceStore> nonPublicDeviceStoreProvider;
        public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSyncProvider;
        public Provider<PreferenceStorage> preferenceStorageProvider;
        public Provider<TuyaLoginInstanceImpl> tuyaLoginInstanceImplProvider;
        public Provider<NetworkManagerImpl> networkManagerImplProvider;
        public Provider<SceneDataBase> sceneDataBaseProvider;
        public Provider<TuyaSceneDataSourceImpl> tuyaSceneDataSourceImplProvider;
        public Provider<TuyaSceneDataSource> tuyaSceneDataSourceProvider;
        public Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider;
        public Provider<EditSceneRepository> editSceneRepositoryProvider;
        public Provider<PanelRepositoryImpl> panelRepositoryImplProvider;
        public Provider<DeviceDataSource> deviceDataSourceProvider;
        public Provider<TuyaRegisterInstanceImpl> tuyaRegisterInstanceImplProvider;
        public Provider<TuyaPushInstanceImpl> tuyaPushInstanceImplProvider;
        public Provider<RecommendRepository> recommendRepositoryProvider;
        public Provider<TuyaPushInstance> tuyaPushInstanceProvider;
        public Provider<DeviceIconPrefetcher> deviceIconPrefetcherProvider;
        public Provider<TuyaBindingInstanceImpl> tuyaBindingInstanceImplProvider;
        public Provider<ErrorPresenter> errorPresenterProvider;
        public Provider<TuyaBindingInstance> tuyaBindingInstanceProvider;
        public Provider<TuyaUserDataSource> tuyaUserDataSourceProvider;
        public Provider<TuyaMfaSettingInstanceImpl> tuyaMfaSettingInstanceImplProvider;
        public Provider<AssetCountryDataSource> assetCountryDataSourceProvider;
        public Provider<CountryCodeRepositoryImpl> countryCodeRepositoryImplProvider;
        public Provider<ErrorReporter> errorReporterProvider;
        public Provider<FirebasePerformance> firebasePerformanceProvider;
        public Provider<ObservabilityStateInitializer> observabilityStateInitializerProvider;
        public Provider<TuyaHomeDataSource> tuyaHomeDataSourceProvider;
        public Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
        public Provider<DatabaseKeyProvider> databaseKeyProviderProvider;
        public Provider<AnalyticsHelperImpl> analyticsHelperImplProvider;
        public Provider<DatabaseEncryptionGate> databaseEncryptionGateProvider;
        public Provider<HeaderInterceptor> headerInterceptorProvider;
        public Provider<AppDatabase> appDatabaseProvider;
        public Provider<Interceptor> headerInterceptorBindingProvider;
        public Provider<HomeDataSourceImpl> homeDataSourceImplProvider;
        public Provider<Interceptor> loggingInterceptorProvider;
        public Provider<HomeDataSource> homeDataSourceProvider;
        public Provider<Set<Interceptor>> interceptorSetProvider;
        public Provider<DataStore<Preferences>> preferencesDataStoreProvider;
        public Provider<HejhomeDataSourceImpl> hejhomeDataSourceImplProvider;
        public Provider<OkHttpClient> okHttpClientProvider;
        public Provider<HejhomeDataSource> hejhomeDataSourceProvider;
        public Provider<TuyaDeviceDataSourceImpl> tuyaDeviceDataSourceImplProvider;
        public Provider<Converter.Factory> converterFactoryProvider;
        public Provider<TuyaDeviceDataSource> tuyaDeviceDataSourceProvider;
        public Provider<CloudFrontApiClientImpl> cloudFrontApiClientImplProvider;
        public Provider<TuyaInitInstanceImpl> tuyaInitInstanceImplProvider;
        public Provider<WhitelistRepositoryImpl> whitelistRepositoryImplProvider;
        public Provider<TuyaInitInstance> tuyaInitInstanceProvider;
        public Provider<FcmTokenSynchronizer> fcmTokenSynchronizerProvider;
        public Provider<TuyaFcmInstanceImpl> tuyaFcmInstanceImplProvider;
        public Provider<TuyaFcmInstance> tuyaFcmInstanceProvider;
        public Provider<DeletedSceneRegistryImpl> deletedSceneRegistryImplProvider;
        public Provider<CoroutineScope> coroutineScopeProvider;
        public Provider<TuyaSettingInstanceImpl> tuyaSettingInstanceImplProvider;
        /**
         * The only source of the application Context in this graph: every case that needs a
         * Context calls provideContext on this module rather than keeping its own copy.
         */
        public final ApplicationContextModule applicationContextModule;
        /**
         * Module instance passed to the offline-reminder IO dispatcher factory in case 55. Because
         * it is final, that factory always sees the same module object.
         */
        public final DispatcherProvider dispatcherProvider;

        // Creates the singleton binding selected by id.
        public static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Back-reference used by every case to reach sibling bindings through SingletonCImpl's
             * static accessors.
             */
            public final SingletonCImpl singletonCImpl;
            /**
             * Selects which binding get() builds. It must match the type of the Provider field the
             * instance is stored in, because get() casts its result to T without a check.
             */
            public final int id;

            /**
             * Package-private, so only code in this package can create a switching provider. The
             * id is fixed for the provider's lifetime.
             */
            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            /**
             * Each case either calls new or a module factory method, and those that call new build
             * a fresh object on every call. Any reuse of one instance has to come from how the
             * Provider fields wrap this provider. The (T) casts are unchecked because of erasure,
             * so a wrong id shows up as a ClassCastException where the caller uses the value, not
             * here.
             */
            @Override
            public T get() {
                switch (id) {
                    case 0:
                        // The home data source is fetched eagerly, but the device data source is
                        // wrapped in DoubleCheck.lazy. It is resolved on first use and then reused
                        // by this instance, so building the init instance does not force the Room
                        // database chain of cases 4 to 6.
                        return (T) new TuyaInitInstanceImpl((TuyaHomeDataSource) SingletonCImpl.getTuyaHomeDataSourceProvider(singletonCImpl).get(),
                                DoubleCheck.lazy(SingletonCImpl.getTuyaDeviceDataSourceProvider(singletonCImpl)));
                    case 1:
                        // Needs the performance tracer from case 2 and the application Context.
                        // The tracer is resolved at construction time, not lazily.
                        return (T) new TuyaHomeDataSourceImpl((PerformanceTracer) SingletonCImpl.getPerformanceTracerProvider(singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 2:
                        // Wraps the FirebasePerformance provider in DoubleCheck.lazy, so creating
                        // the tracer does not call the Firebase factory in case 3. That factory
                        // runs on the first real trace and its result is kept for later calls.
                        return (T) new FirebasePerformanceTracerImpl(DoubleCheck.lazy(SingletonCImpl.getFirebasePerformanceProvider(singletonCImpl)));
                    case 3:
                        // Gets FirebasePerformance from the Firebase module, which is given the
                        // application Context. Case 2 reaches this case only through a Lazy.
                        return (T) FirebaseModule_Companion_ProvideFirebasePerformanceFactory.provideFirebasePerformance(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 4:
                        // Combines the Room-backed home data source (case 5) with the
                        // preferences-backed source (case 9). Both are resolved eagerly whenever
                        // this case runs.
                        return (T) new TuyaDeviceDataSourceImpl((HomeDataSource) SingletonCImpl.getHomeDataSourceProvider(singletonCImpl).get(),
                                (HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get());
                    case 5:
                        // Gets its DAO through SingletonCImpl.getHomeDao rather than a provider
                        // field, so the DAO comes from whatever database that accessor reads.
                        return (T) new HomeDataSourceImpl(SingletonCImpl.getHomeDao(singletonCImpl));
                    case 6:
                        // Opening the app database needs both the key provider (case 7) and the
                        // encryption gate (case 8). Both are resolved before the database factory
                        // is called, so an exception from either stops the database from being
                        // created.
                        return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (DatabaseKeyProvider) SingletonCImpl.getDatabaseKeyProviderProvider(singletonCImpl).get(),
                                (DatabaseEncryptionGate) SingletonCImpl.getDatabaseEncryptionGateProvider(singletonCImpl).get());
                    case 7:
                        // Built only from the application Context. The database factory in case 6
                        // is its consumer here.
                        return (T) new DatabaseKeyProvider(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 8:
                        // Like case 7, it is built from the Context alone and is passed into the
                        // database factory alongside the key provider.
                        return (T) new DatabaseEncryptionGate(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 9:
                        // Reads the preferences DataStore through the same accessor as cases 51,
                        // 54 and 82. Changing the DataStore factory in case 10 therefore affects
                        // all four of them.
                        return (T) new HejhomeDataSourceImpl((DataStore) SingletonCImpl.getPreferencesDataStoreProvider(singletonCImpl).get());
                    case 10:
                        // The only place the preferences DataStore is created. Every DataStore
                        // consumer in this switch reads it back through
                        // getPreferencesDataStoreProvider.
                        return (T) DataStoreModule_ProvideHejhomePreferencesDataStoreFactory.provideHejhomePreferencesDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 11:
                        // Resolves seven dependencies in argument order, including the MFA
                        // instance from case 14. Case 14 takes this binding's Provider rather than
                        // an instance, so building the MFA instance here does not need a finished
                        // login instance.
                        return (T) new TuyaLoginInstanceImpl((TuyaFcmInstance) SingletonCImpl.getTuyaFcmInstanceProvider(singletonCImpl).get(),
                                (HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get(),
                                (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (TuyaMfaInstance) SingletonCImpl.getTuyaMfaInstanceProvider(singletonCImpl).get(),
                                (GeofenceOverrideController) SingletonCImpl.getGeofenceOverrideControllerProvider(singletonCImpl).get(),
                                (PublicCloudDeviceListSync) SingletonCImpl.getPublicCloudDeviceListSyncProvider(singletonCImpl).get());
                    case 12:
                        // Has no dependencies. The login instance (case 11) uses it, and so does
                        // whatever reads the FCM provider field.
                        return (T) new TuyaFcmInstanceImpl();
                    case 13:
                        // Application-wide CoroutineScope for the core modules. It is a separate
                        // binding from the scene module's scope in case 58, so cancelling one does
                        // not cancel the other.
                        return (T) CoroutineModule_ProvideApplicationScopeFactory.provideApplicationScope();
                    case 14:
                        // Receives the login Provider itself instead of calling get(), which
                        // breaks the login-MFA dependency cycle. Calling get() here would re-enter
                        // case 11 while it is still resolving its own MFA argument.
                        return (T) new TuyaMfaInstanceImpl(SingletonCImpl.getTuyaLoginInstanceProvider(singletonCImpl));
                    case 15:
                        // Shares the core application scope from case 13, so its coroutines live
                        // as long as that scope.
                        return (T) new GeofenceOverrideControllerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get());
                    case 16:
                        // Joins the SDK-backed device list source (case 17) with the
                        // shared-preferences store of non-public devices (case 18). The login
                        // instance, the panel repository and the home repository all reach it
                        // through the same accessor.
                        return (T) new PublicCloudDeviceListSync((PublicCloudDeviceListSource) SingletonCImpl.getPublicCloudDeviceListSourceProvider(singletonCImpl).get(),
                                (NonPublicDeviceStore) SingletonCImpl.getNonPublicDeviceStoreProvider(singletonCImpl).get());
                    case 17:
                        // Takes no constructor arguments. It is only reached through the
                        // public-cloud device list source binding.
                        return (T) new SdkPublicCloudDeviceListSource();
                    case 18:
                        // Keeps its state in Android shared preferences through the application
                        // Context.
                        return (T) new SharedPrefsNonPublicDeviceStore(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 19:
                        // Built from the Context alone. The error catcher, the observability
                        // initializer and the home repository all read it through
                        // getNetworkManagerProvider.
                        return (T) new NetworkManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 20:
                        // Panel access depends on the Tuya panel instance (case 21), which itself
                        // needs the scene data source (case 22). It also shares the performance
                        // tracer and the device list sync with the home repository.
                        return (T) new PanelRepositoryImpl((TuyaPanelInstance) SingletonCImpl.getTuyaPanelInstanceProvider(singletonCImpl).get(),
                                (PerformanceTracer) SingletonCImpl.getPerformanceTracerProvider(singletonCImpl).get(),
                                (PublicCloudDeviceListSync) SingletonCImpl.getPublicCloudDeviceListSyncProvider(singletonCImpl).get());
                    case 21:
                        // Its only dependency is the scene data source, so creating a panel
                        // instance also resolves case 22.
                        return (T) new TuyaPanelInstanceImpl((TuyaSceneDataSource) SingletonCImpl.getTuyaSceneDataSourceProvider(singletonCImpl).get());
                    case 22:
                        // Uses the same performance tracer binding as the home data source and the
                        // panel repository.
                        return (T) new TuyaSceneDataSourceImpl((PerformanceTracer) SingletonCImpl.getPerformanceTracerProvider(singletonCImpl).get());
                    case 23:
                        // Depends on the auth repository, so creating it pulls in the whole login,
                        // register, push, account and error chain behind case 24.
                        return (T) new ObservabilityStateInitializer((NetworkManager) SingletonCImpl.getNetworkManagerProvider(singletonCImpl).get(),
                                (AuthRepository) SingletonCImpl.getAuthRepositoryProvider(singletonCImpl).get());
                    case 24:
                        // Resolves eleven dependencies in constructor order. The account
                        // repository is the only one wrapped in DoubleCheck.lazy, so it is built
                        // on first use inside the auth repository rather than when the auth
                        // repository is created. The argument order must match
                        // AuthRepositoryImpl's constructor, because several dependencies share the
                        // Context and DataStore-backed sources.
                        return (T) new AuthRepositoryImpl((TuyaLoginInstance) SingletonCImpl.getTuyaLoginInstanceProvider(singletonCImpl).get(),
                                (TuyaRegisterInstance) SingletonCImpl.getTuyaRegisterInstanceProvider(singletonCImpl).get(),
                                (TuyaDeviceDataSource) SingletonCImpl.getTuyaDeviceDataSourceProvider(singletonCImpl).get(),
                                (TuyaPushInstance) SingletonCImpl.getTuyaPushInstanceProvider(singletonCImpl).get(),
                                (HomeDataSource) SingletonCImpl.getHomeDataSourceProvider(singletonCImpl).get(),
                                (HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get(), DoubleCheck.lazy(SingletonCImpl.getAccountRepositoryProvider(singletonCImpl)),
                                (CountryCodeRepository) SingletonCImpl.getCountryCodeRepositoryProvider(singletonCImpl).get(),
                                (ErrorCatcher) SingletonCImpl.getErrorCatcherProvider(singletonCImpl).get(), (SessionEventBus) SingletonCImpl.getSessionEventBusProvider(singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 25:
                        // Built in two steps. The factory makes the object with no arguments, then
                        // injectTuyaRegisterInstanceImpl fills its injected members, and the value
                        // returned is the result of that injection. Returning the bare newInstance
                        // result would hand out an object whose members are not set.
                        return (T) SingletonCImpl.injectTuyaRegisterInstanceImpl(singletonCImpl, TuyaRegisterInstanceImpl_Factory.newInstance());
                    case 26:
                        // Has no dependencies. The auth repository resolves it eagerly.
                        return (T) new TuyaPushInstanceImpl();
                    case 27:
                        // Shares the login instance and the preferences-backed source with the
                        // auth repository. The binding, user and MFA-setting instances come from
                        // cases 28, 29 and 30.
                        return (T) new AccountRepositoryImpl((TuyaLoginInstance) SingletonCImpl.getTuyaLoginInstanceProvider(singletonCImpl).get(),
                                (TuyaBindingInstance) SingletonCImpl.getTuyaBindingInstanceProvider(singletonCImpl).get(),
                                (TuyaUserDataSource) SingletonCImpl.getTuyaUserDataSourceProvider(singletonCImpl).get(),
                                (TuyaMfaSettingInstance) SingletonCImpl.getTuyaMfaSettingInstanceProvider(singletonCImpl).get(),
                                (HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get());
                    case 28:
                        // Runs on the core application scope from case 13.
                        return (T) new TuyaBindingInstanceImpl((CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get());
                    case 29:
                        // Takes no constructor arguments. Its consumers are the account repository
                        // and the home repository.
                        return (T) new TuyaUserDataSourceImpl();
                    case 30:
                        // Has no dependencies. Only the account repository uses it.
                        return (T) new TuyaMfaSettingInstanceImpl();
                    case 31:
                        // Country data comes from the asset-backed source (case 32). The
                        // preferences-backed source from case 9 is passed alongside it.
                        return (T) new CountryCodeRepositoryImpl((CountryDataSource) SingletonCImpl.getCountryDataSourceProvider(singletonCImpl).get(),
                                (HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get());
                    case 32:
                        // Reads its data through the application Context.
                        return (T) new AssetCountryDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 33:
                        // Combines network state (case 19) with the error reporter (case 34). Both
                        // the auth and home repositories get it through getErrorCatcherProvider.
                        return (T) new ErrorCatcher((NetworkManager) SingletonCImpl.getNetworkManagerProvider(singletonCImpl).get(),
                                (ErrorReporter) SingletonCImpl.getErrorReporterProvider(singletonCImpl).get());
                    case 34:
                        // The reporter depends only on the network error notifier, so reporting an
                        // error does not pull in any repository.
                        return (T) new ErrorReporter((NetworkErrorNotifier) SingletonCImpl.getNetworkErrorNotifierProvider(singletonCImpl).get());
                    case 35:
                        // Takes no constructor arguments. The error reporter in case 34 is its
                        // consumer here.
                        return (T) new NetworkErrorNotifierImpl();
                    case 36:
                        // Has no dependencies. The auth, home and share repositories all receive
                        // the session bus through the same accessor.
                        return (T) new SessionEventBusImpl();
                    case 37:
                        // The Context is passed directly, but FirebaseAnalytics is wrapped in
                        // DoubleCheck.lazy. The Firebase factory in case 38 therefore runs on
                        // first use rather than when the helper is created.
                        return (T) new AnalyticsHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                DoubleCheck.lazy(SingletonCImpl.getFirebaseAnalyticsProvider(singletonCImpl)));
                    case 38:
                        // The only place FirebaseAnalytics is obtained. Case 37 reaches it through
                        // a Lazy.
                        return (T) FirebaseModule_Companion_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 39:
                        // Besides the Context and the CloudFront client, it takes a value from
                        // getWhitelistRepositoryParameter instead of a provider field.
                        return (T) new WhitelistRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (CloudFrontApiClient) SingletonCImpl.getCloudFrontApiClientProvider(singletonCImpl).get(), SingletonCImpl.getWhitelistRepositoryParameter(singletonCImpl));
                    case 40:
                        // Builds the CloudFront client from a Retrofit builder supplied by
                        // createRetrofitBuilder and a base URL from the CloudFront module. Case 74
                        // uses the same builder accessor with the mobile API base URL instead.
                        return (T) new CloudFrontApiClientImpl(SingletonCImpl.createRetrofitBuilder(singletonCImpl),
                                CloudFrontModule_ProvideCloudFrontBaseUrlFactory.provideCloudFrontBaseUrl());
                    case 41:
                        // The OkHttp client factory receives the value from
                        // getOkHttpClientParameter together with the HTTP cache from case 46.
                        return (T) RetrofitModule_ProvideOkHttpClientFactory.provideOkHttpClient(SingletonCImpl.getOkHttpClientParameter(singletonCImpl),
                                (Cache) SingletonCImpl.getHttpCacheProvider(singletonCImpl).get());
                    case 42:
                        // Collects the header interceptor binding (case 43) and the logging
                        // interceptor (case 45) into one immutable set. Guava's ImmutableSet.of
                        // keeps the order given here, with the header interceptor first, and drops
                        // a repeated element. If both providers returned the same object, the set
                        // would hold only one interceptor.
                        return (T) ImmutableSet.of((Interceptor) SingletonCImpl.getHeaderInterceptorBindingProvider(singletonCImpl).get(),
                                (Interceptor) SingletonCImpl.getLoggingInterceptorProvider(singletonCImpl).get());
                    case 43:
                        // Exposes the concrete HeaderInterceptor from case 44 as a plain
                        // Interceptor through the Retrofit module, so it can be placed in the
                        // interceptor set.
                        return (T) RetrofitModule_ProvideHeaderInterceptorFactory.provideHeaderInterceptor((HeaderInterceptor) SingletonCImpl.getHeaderInterceptorProvider(singletonCImpl)
                                .get());
                    case 44:
                        // Built from the application Context. Case 43 is the only case that reads
                        // it directly.
                        return (T) new HeaderInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 45:
                        // Has no dependencies. It supplies the second element of the interceptor
                        // set in case 42.
                        return (T) RetrofitModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor();
                    case 46:
                        // The HTTP cache is created from the application Context and passed to the
                        // OkHttp client factory in case 41.
                        return (T) RetrofitModule_ProvideHttpCacheFactory.provideHttpCache(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 47:
                        // The Retrofit converter is built from the shared Json binding in case 48.
                        // Changing the Json configuration therefore changes how network responses
                        // are decoded.
                        return (T) RetrofitModule_ProvideConverterFactoryFactory.provideConverterFactory((Json) SingletonCImpl.getJsonProvider(singletonCImpl).get());
                    case 48:
                        // The single Json source. The converter factory, the REST client, the
                        // deleted-scene registry, the weather cache and the dialog tracker all
                        // read it through getJsonProvider.
                        return (T) RetrofitModule_ProvideJsonFactory.provideJson();
                    case 49:
                        // Its only dependency is the preferences-backed source from case 9.
                        return (T) new FcmTokenSynchronizer((HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get());
                    case 50:
                        // Takes the Context, the CloudFront client, a value from
                        // getObservabilityConfigFetcherParameter and the core application scope.
                        return (T) new ObservabilityConfigFetcher(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (CloudFrontApiClient) SingletonCImpl.getCloudFrontApiClientProvider(singletonCImpl).get(), SingletonCImpl.getObservabilityConfigFetcherParameter(singletonCImpl),
                                (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get());
                    case 51:
                        // Persists through the shared preferences DataStore with the shared Json
                        // instance, and runs on the core application scope.
                        return (T) new DeletedSceneRegistryImpl((DataStore) SingletonCImpl.getPreferencesDataStoreProvider(singletonCImpl).get(),
                                (Json) SingletonCImpl.getJsonProvider(singletonCImpl).get(), (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get());
                    case 52:
                        // The widest binding in the graph, with nineteen dependencies resolved
                        // eagerly in constructor order. Creating it builds nearly every Tuya data
                        // source, the account repository, the error catcher, the caches and the
                        // device list sync. The device icon prefetcher and the share repository
                        // also depend on it, so a failure here stops those two as well.
                        return (T) new HomeRepositoryImpl((HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get(),
                                (HomeDataSource) SingletonCImpl.getHomeDataSourceProvider(singletonCImpl).get(),
                                (TuyaHomeDataSource) SingletonCImpl.getTuyaHomeDataSourceProvider(singletonCImpl).get(),
                                (TuyaSceneDataSource) SingletonCImpl.getTuyaSceneDataSourceProvider(singletonCImpl).get(),
                                (TuyaDeviceDataSource) SingletonCImpl.getTuyaDeviceDataSourceProvider(singletonCImpl).get(),
                                (TuyaUserDataSource) SingletonCImpl.getTuyaUserDataSourceProvider(singletonCImpl).get(),
                                (PerformanceTracer) SingletonCImpl.getPerformanceTracerProvider(singletonCImpl).get(),
                                (TuyaSettingInstance) SingletonCImpl.getTuyaSettingInstanceProvider(singletonCImpl).get(),
                                (GeofenceOverrideController) SingletonCImpl.getGeofenceOverrideControllerProvider(singletonCImpl).get(),
                                (ErrorCatcher) SingletonCImpl.getErrorCatcherProvider(singletonCImpl).get(), (SessionEventBus) SingletonCImpl.getSessionEventBusProvider(singletonCImpl).get(),
                                (NetworkManager) SingletonCImpl.getNetworkManagerProvider(singletonCImpl).get(),
                                (AccountRepository) SingletonCImpl.getAccountRepositoryProvider(singletonCImpl).get(),
                                (WeatherCacheStore) SingletonCImpl.getWeatherCacheStoreProvider(singletonCImpl).get(),
                                (DeletedSceneRegistry) SingletonCImpl.getDeletedSceneRegistryProvider(singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get(),
                                (PublicCloudDeviceListSync) SingletonCImpl.getPublicCloudDeviceListSyncProvider(singletonCImpl).get());
                    case 53:
                        // Takes no constructor arguments. Only the home repository receives it.
                        return (T) new TuyaSettingInstanceImpl();
                    case 54:
                        // Shares the preferences DataStore and the Json instance with the
                        // deleted-scene registry and the dialog exposure tracker.
                        return (T) new WeatherCacheStoreImpl((DataStore) SingletonCImpl.getPreferencesDataStoreProvider(singletonCImpl).get(),
                                (Json) SingletonCImpl.getJsonProvider(singletonCImpl).get());
                    case 55:
                        // The IO dispatcher comes from the DispatcherProvider module held in the
                        // dispatcherProvider field.
                        return (T) DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(SingletonCImpl.getDispatcherProviderModule(singletonCImpl));
                    case 56:
                        // Builds the offline reminder use case from its module and the offline
                        // reminder repository from case 57.
                        return (T) UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(SingletonCImpl.getUsecaseProviderModule(singletonCImpl),
                                (IOfflineReminderRepository) SingletonCImpl.getOfflineReminderRepositoryProvider(singletonCImpl).get());
                    case 57:
                        // A new OfflineBusiness is created inline on every call, rather than
                        // coming from a provider.
                        return (T) RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(SingletonCImpl.getRepositoryProviderModule(singletonCImpl),
                                new OfflineBusiness());
                    case 58:
                        // The scene module's own application scope, built by the scene AppModule.
                        // It is a separate binding from the core scope in case 13.
                        return (T) AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(SingletonCImpl.getSceneAppModule(singletonCImpl));
                    case 59:
                        // Like the other scene repository cases, it goes through the module
                        // instance that getRepositoryModule returns.
                        return (T) RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(SingletonCImpl.getRepositoryModule(singletonCImpl));
                    case 60:
                        // The scene repository needs the scene service (case 61), the scene
                        // database (case 62), the Context and the pedestal repository (case 63).
                        // The pedestal repository needs the same service and database, so all
                        // three read them through the same accessors.
                        return (T) RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get(), (SceneDataBase) SingletonCImpl.getSceneDataBaseProvider(singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (ScenePedestalRepository) SingletonCImpl.getScenePedestalRepositoryProvider(singletonCImpl).get());
                    case 61:
                        // The scene service is resolved from the repository module alone. It is
                        // read by most of the scene repository cases that follow.
                        return (T) RepositoryModule_ProvideSceneServiceFactory.provideSceneService(SingletonCImpl.getRepositoryModule(singletonCImpl));
                    case 62:
                        // The scene database is opened with the application Context. The scene,
                        // pedestal, condition, family and log repositories all read it.
                        return (T) RepositoryModule_ProvideSceneDbFactory.provideSceneDb(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 63:
                        // Built from the scene service, the scene database and the Context. The
                        // scene repository in case 60 consumes it.
                        return (T) RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get(), (SceneDataBase) SingletonCImpl.getSceneDataBaseProvider(singletonCImpl).get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 64:
                        // Built from the repository module alone. Case 65 wraps it into the
                        // edit-scene repository.
                        return (T) RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(SingletonCImpl.getRepositoryModule(singletonCImpl));
                    case 65:
                        // Takes the edit pedestal repository from case 64 as its only non-module
                        // dependency.
                        return (T) RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (EditScenePedestalRepository) SingletonCImpl.getEditScenePedestalRepositoryProvider(singletonCImpl).get());
                    case 66:
                        // Combines the scene service with the scene device data source from case
                        // 67.
                        return (T) RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get(),
                                (DeviceDataSource) SingletonCImpl.getDeviceDataSourceProvider(singletonCImpl).get());
                    case 67:
                        // Built from the repository module alone. Case 66 is its consumer.
                        return (T) RepositoryModule_ProvideDeviceDataSourceFactory.provideDeviceDataSource(SingletonCImpl.getRepositoryModule(singletonCImpl));
                    case 68:
                        // Depends only on the scene service.
                        return (T) RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get());
                    case 69:
                        // Depends only on the scene service.
                        return (T) RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get());
                    case 70:
                        // Needs the home repository, so creating the prefetcher also builds the
                        // whole case 52 graph. It runs on the core application scope.
                        return (T) new DeviceIconPrefetcher(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (HomeRepository) SingletonCImpl.getHomeRepositoryProvider(singletonCImpl).get(), (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get());
                    case 71:
                        // Has no dependencies.
                        return (T) new ErrorPresenter();
                    case 72:
                        // Combines the Context, the REST API client (case 73) and the Tuya log
                        // data source (case 75).
                        return (T) new AppLogRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)),
                                (RestApiClient) SingletonCImpl.getRestApiClientProvider(singletonCImpl).get(),
                                (TuyaLogDataSource) SingletonCImpl.getTuyaLogDataSourceProvider(singletonCImpl).get());
                    case 73:
                        // The REST client is built from the Retrofit service (case 74), the shared
                        // Json, the OkHttp client (case 41) and the mobile API base URL. That URL
                        // comes from the same module method that case 74 uses, so both always
                        // point at the same host.
                        return (T) RestApiModule_ProvideRestApiClientFactory.provideRestApiClient((RestApiService) SingletonCImpl.getRestApiServiceProvider(singletonCImpl)
                                .get(), (Json) SingletonCImpl.getJsonProvider(singletonCImpl).get(), (OkHttpClient) SingletonCImpl.getOkHttpClientProvider(singletonCImpl).get(),
                                RestApiModule_ProvideMobileApiBaseUrlFactory.provideMobileApiBaseUrl());
                    case 74:
                        // Shares createRetrofitBuilder with the CloudFront client in case 40, but
                        // uses the mobile API base URL.
                        return (T) RestApiModule_ProvideRestApiServiceFactory.provideRestApiService(SingletonCImpl.createRetrofitBuilder(singletonCImpl),
                                RestApiModule_ProvideMobileApiBaseUrlFactory.provideMobileApiBaseUrl());
                    case 75:
                        // Built from the application Context alone.
                        return (T) new TuyaLogDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(SingletonCImpl.getApplicationContextModule(singletonCImpl)));
                    case 76:
                        // Depends on the scene service and the scene database.
                        return (T) RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get(), (SceneDataBase) SingletonCImpl.getSceneDataBaseProvider(singletonCImpl).get());
                    case 77:
                        // Needs only the scene database, not the scene service.
                        return (T) RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (SceneDataBase) SingletonCImpl.getSceneDataBaseProvider(singletonCImpl).get());
                    case 78:
                        // Depends only on the scene service.
                        return (T) RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get());
                    case 79:
                        // Depends on the scene service and the scene database, like the condition
                        // repository.
                        return (T) RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(SingletonCImpl.getRepositoryModule(singletonCImpl),
                                (ISceneService) SingletonCImpl.getSceneServiceProvider(singletonCImpl).get(), (SceneDataBase) SingletonCImpl.getSceneDataBaseProvider(singletonCImpl).get());
                    case 80:
                        // Takes no constructor arguments.
                        return (T) new TuyaMessageInstanceImpl();
                    case 81:
                        // Reads content through the REST API client from case 73.
                        return (T) new HomeContentRepositoryImpl((RestApiClient) SingletonCImpl.getRestApiClientProvider(singletonCImpl).get());
                    case 82:
                        // Shares the preferences DataStore and the Json instance with cases 51 and
                        // 54.
                        return (T) new DialogExposureTracker((DataStore) SingletonCImpl.getPreferencesDataStoreProvider(singletonCImpl).get(),
                                (Json) SingletonCImpl.getJsonProvider(singletonCImpl).get());
                    case 83:
                        // Depends on the home repository, so it pulls in the case 52 graph. It
                        // shares the session bus with the auth and home repositories and runs on
                        // the core application scope.
                        return (T) new ShareRepositoryImpl((HomeRepository) SingletonCImpl.getHomeRepositoryProvider(singletonCImpl).get(),
                                (TuyaShareDataSource) SingletonCImpl.getTuyaShareDataSourceProvider(singletonCImpl).get(),
                                (CoroutineScope) SingletonCImpl.getApplicationScopeProvider(singletonCImpl).get(),
                                (SessionEventBus) SingletonCImpl.getSessionEventBusProvider(singletonCImpl).get());
                    case 84:
                        // Has no dependencies. The share repository in case 83 is its consumer.
                        return (T) new TuyaShareDataSourceImpl();
                    case 85:
                        // Takes the CloudFront client and a value from
                        // getVersionCheckRepositoryParameter.
                        return (T) new VersionCheckRepositoryImpl((CloudFrontApiClient) SingletonCImpl.getCloudFrontApiClientProvider(singletonCImpl).get(),
                                SingletonCImpl.getVersionCheckRepositoryParameter(singletonCImpl));
                    default:
                        // Any id outside 0 to 85 ends here, so a new binding needs both a new case
                        // and a SwitchingProvider created with that id. The failing id is carried
                        // in the AssertionError message.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
