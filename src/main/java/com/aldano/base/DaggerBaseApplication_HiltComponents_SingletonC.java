/*
 * Holds the application-wide object graph: each singleton dependency, from the Tuya-prefixed
 * instances and data sources to network clients, databases, scene repositories and analytics, is
 * reached through one Provider field of SingletonCImpl. initialize fills those fields in one pass.
 * Most fields are DoubleCheck wrappers, so an object is built lazily on the first get() and the
 * same object is returned afterwards. The actual construction is supplied by a SwitchingProvider
 * created with a distinct integer. Pairs of fields link an implementation provider to an
 * interface-typed provider that caches it, and the getters, create methods and static access
 * methods all read these fields, so initialize must complete before any of them is used.
 */
package com.aldano.base;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import com.aldano.base.observability.ObservabilityConfigFetcher;
import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.data.local.datasource.CountryDataSource;
import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.core.data.local.datasource.impl.AssetCountryDataSource;
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl;
import com.aldano.core.data.local.room.AppDatabase;
import com.aldano.core.data.local.room.HomeDataSource;
import com.aldano.core.data.local.room.dao.HomeDao;
import com.aldano.core.data.local.room.di.DatabaseModule_ProvideHomeDaoFactory;
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl;
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate;
import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.firebase.fcm.FcmTokenSynchronizer;
import com.aldano.core.firebase.impl.AnalyticsHelperImpl;
import com.aldano.core.network.HejhomeNetwork;
import com.aldano.core.network.NetworkManagerImpl;
import com.aldano.core.network.RestApiClient;
import com.aldano.core.network.api.RestApiService;
import com.aldano.core.network.di.RetrofitModule_ProvideHejhomeNetworkFactory;
import com.aldano.core.network.impl.CloudFrontApiClientImpl;
import com.aldano.core.network.interceptor.HeaderInterceptor;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.cache.DeletedSceneRegistryImpl;
import com.aldano.core.repository.cache.WeatherCacheStoreImpl;
import com.aldano.core.repository.impl.AccountRepositoryImpl;
import com.aldano.core.repository.impl.AppLogRepositoryImpl;
import com.aldano.core.repository.impl.AppPreferenceRepositoryImpl;
import com.aldano.core.repository.impl.AuthRepositoryImpl;
import com.aldano.core.repository.impl.CountryCodeRepositoryImpl;
import com.aldano.core.repository.impl.HomeRepositoryImpl;
import com.aldano.core.repository.impl.PanelRepositoryImpl;
import com.aldano.core.repository.impl.VersionCheckRepositoryImpl;
import com.aldano.core.repository.impl.WhitelistRepositoryImpl;
import com.aldano.tuya.datasource.TuyaDeviceDataSource;
import com.aldano.tuya.datasource.TuyaHomeDataSource;
import com.aldano.tuya.datasource.TuyaLogDataSource;
import com.aldano.tuya.datasource.TuyaSceneDataSource;
import com.aldano.tuya.datasource.TuyaUserDataSource;
import com.aldano.tuya.datasource.impl.TuyaDeviceDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaLogDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaSceneDataSourceImpl;
import com.aldano.tuya.datasource.impl.TuyaUserDataSourceImpl;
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
import com.aldano.tuya.instance.impl.TuyaMfaInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaMfaSettingInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaPanelInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaPushInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaSettingInstanceImpl;
import com.aldano.tuya.publiccloud.NonPublicDeviceStore;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSource;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;
import com.aldano.tuya.publiccloud.SdkPublicCloudDeviceListSource;
import com.aldano.tuya.publiccloud.SharedPrefsNonPublicDeviceStore;
import com.aldano.util.DeviceIconPrefetcher;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.FamilySettingRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import com.calverex.smart.scene.source.DeviceDataSource;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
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
 * Acts only as a holder for the nested SingletonCImpl; it declares no state or behaviour of its
 * own.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {
  /**
   * Implements the SingletonC contract by answering its getters from the provider fields below.
   * Every such field stays null until initialize runs, so calling a getter or access method
   * earlier fails with a NullPointerException rather than returning a usable object.
   */
  public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
    /**
     * Filled in initialize with an empty DelegateFactory, which is given its real provider later
     * in the same method. Reading get() through this field before that point does not yield a
     * login instance.
     */
    public Provider<TuyaLoginInstance> tuyaLoginInstance;

    /**
     * Interface-typed view of tuyaSettingInstanceImplProvider, wrapped in DoubleCheck so every
     * request for TuyaSettingInstance gets one shared object.
     */
    public Provider<TuyaSettingInstance> settingInstanceProvider;

    /**
     * Implementation provider for MFA. The cached, interface-typed tuyaMfaInstance wraps it, so
     * code should normally go through tuyaMfaInstance to share one object.
     */
    public Provider<TuyaMfaInstanceImpl> mfaInstanceImplProvider;

    public Provider<WeatherCacheStoreImpl> weatherCacheStore;

    public Provider<TuyaMfaInstance> tuyaMfaInstance;

    /**
     * Raw implementation provider for HomeRepositoryImpl, which initialize assigns just before
     * wrapping it in homeRepository. Only the wrapper carries a DoubleCheck cache.
     */
    public Provider<HomeRepositoryImpl> homeRepositoryImplProvider;

    public Provider<GeofenceOverrideControllerImpl> geofenceOverrideController;

    /**
     * Cached HomeRepository returned by accessHomeRepository. Requests through it reuse the object
     * created on the first get().
     */
    public Provider<HomeRepository> homeRepository;

    public Provider<SdkPublicCloudDeviceListSource> sdkPublicCloudDeviceListSourceProvider;

    /**
     * DoubleCheck-wrapped dispatcher created once, on first use. It is separate from the IO
     * dispatcher that LoadDeviceRecommendListUseCase obtains directly from AppModule.
     */
    public Provider<CoroutineDispatcher> coroutineDispatcherProvider;

    public Provider<PublicCloudDeviceListSource> publicCloudDeviceListSourceProvider;

    /**
     * Cached offline-reminder repository. initialize assigns it just before
     * devOfflineReminderUsecase, and accessOfflineReminderRepositoryProvider exposes it.
     */
    public Provider<IOfflineReminderRepository> offlineReminderRepositoryProvider;

    public Provider<SharedPrefsNonPublicDeviceStore> sharedPrefsNonPublicDeviceStoreProvider;

    /**
     * Cached offline-reminder use case, built on first get() and reused afterwards.
     */
    public Provider<IDevOfflineReminderUsecase> devOfflineReminderUsecase;

    public Provider<NonPublicDeviceStore> nonPublicDeviceStoreProvider;

    /**
     * One of two CoroutineScope providers, the other being applicationScopeProvider. Each is a
     * separate DoubleCheck over a different SwitchingProvider with its own cache, so this wiring
     * does not make the two scopes the same object.
     */
    public Provider<CoroutineScope> applicationScope;

    public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSync;

    public Provider<PreferenceStorage> preferenceStorage;

    public Provider<TuyaLoginInstanceImpl> loginInstanceImplProvider;

    public Provider<ISceneService> sceneService;

    public Provider<NetworkManagerImpl> networkManager;

    public Provider<SceneDataBase> sceneDataBaseProvider;

    public Provider<TuyaSceneDataSourceImpl> sceneDataSourceImplProvider;

    public Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepository;

    public Provider<TuyaSceneDataSource> sceneDataSourceProvider;

    public Provider<SceneRepository> sceneRepository;

    public Provider<TuyaPanelInstanceImpl> panelInstanceImplProvider;

    public Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepository;

    public Provider<TuyaPanelInstance> panelInstanceProvider;

    public Provider<EditSceneRepository> editSceneRepository;

    /**
     * Not wrapped in DoubleCheck, unlike most fields. Whether repeated get() calls return the same
     * PanelRepositoryImpl therefore depends only on the SwitchingProvider.
     */
    public Provider<PanelRepositoryImpl> panelRepository;

    public Provider<DeviceDataSource> deviceDataSourceProvider;

    public Provider<TuyaRegisterInstanceImpl> registerInstanceImplProvider;

    public Provider<DeviceRepository> deviceRepository;

    public Provider<TuyaRegisterInstance> registerInstance;

    public Provider<ExtRepository> extRepository;

    public Provider<TuyaPushInstanceImpl> pushInstanceImplProvider;

    public Provider<RecommendRepository> recommendRepository;

    public Provider<TuyaPushInstance> tuyaPushInstance;

    public Provider<DeviceIconPrefetcher> deviceIconPrefetcher;

    public Provider<TuyaBindingInstanceImpl> bindingInstanceImplProvider;

    public Provider<ErrorPresenter> errorPresenter;

    public Provider<TuyaBindingInstance> tuyaBindingInstance;

    /**
     * Cached RestApiService. initialize assigns it before restApiClient.
     */
    public Provider<RestApiService> restApiService;

    public Provider<TuyaUserDataSourceImpl> tuyaUserDataSourceImpl;

    public Provider<RestApiClient> restApiClient;

    public Provider<TuyaUserDataSource> tuyaUserDataSource;

    public Provider<TuyaLogDataSourceImpl> logDataSourceImplProvider;

    public Provider<TuyaMfaSettingInstanceImpl> mfaSettingInstanceImplProvider;

    public Provider<TuyaLogDataSource> logDataSourceProvider;

    public Provider<TuyaMfaSettingInstance> mfaSettingInstanceProvider;

    public Provider<AppLogRepositoryImpl> appLogRepository;

    public Provider<AccountRepositoryImpl> accountRepository;

    public Provider<ConditionRepository> conditionRepository;

    public Provider<AssetCountryDataSource> assetCountryDataSourceProvider;

    public Provider<FamilySettingRepository> familySettingRepository;

    public Provider<CountryDataSource> countryDataSource;

    public Provider<CountryCodeRepositoryImpl> countryCodeRepository;

    public Provider<LogRepository> logRepository;

    /**
     * Assigned a bare SwitchingProvider with no DoubleCheck. getAuthRepository and
     * accessAuthRepository both read it, so any caching comes from the SwitchingProvider rather
     * than from this field.
     */
    public Provider<AuthRepositoryImpl> authRepository;

    public Provider<TuyaHomeDataSource> tuyaHomeDataSourceProvider;

    public Provider<AnalyticsHelperImpl> analyticsHelper;

    public Provider<VersionCheckRepositoryImpl> versionCheckRepository;

    public Provider<DatabaseEncryptionGate> databaseEncryptionGateProvider;

    public Provider<HeaderInterceptor> headerInterceptorProvider;

    public Provider<AppDatabase> appDatabaseProvider;

    /**
     * Interceptor built once through DoubleCheck. It is one of the interceptor bindings initialize
     * assigns just before interceptorSetProvider.
     */
    public Provider<Interceptor> cacheInterceptorProvider;

    public Provider<HomeDataSourceImpl> homeDataSourceImplProvider;

    /**
     * Second cached Interceptor. It is kept in its own field because both interceptor bindings
     * share the type Provider<Interceptor>.
     */
    public Provider<Interceptor> appInterceptorProvider;

    public Provider<HomeDataSource> homeDataSourceProvider;

    /**
     * Set of interceptors, not wrapped in DoubleCheck. Each get() goes straight to its
     * SwitchingProvider.
     */
    public Provider<Set<Interceptor>> interceptorSetProvider;

    public Provider<DataStore<Preferences>> dataStoreProvider;

    public Provider<Cache> cacheProvider;

    public Provider<HejhomeDataSourceImpl> hejhomeDataSourceImplProvider;

    /**
     * Cached OkHttpClient, created on first get() and shared by every consumer that reads this
     * field or calls accessOkHttpClient.
     */
    public Provider<OkHttpClient> okHttpClient;

    public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

    public Provider<Json> json;

    public Provider<TuyaDeviceDataSourceImpl> tuyaDeviceDataSourceImplProvider;

    public Provider<Converter.Factory> converterFactory;

    public Provider<TuyaDeviceDataSource> tuyaDeviceDataSourceProvider;

    public Provider<CloudFrontApiClientImpl> cloudFrontApiClient;

    public Provider<TuyaInitInstanceImpl> tuyaInitInstanceImplProvider;

    public Provider<WhitelistRepositoryImpl> whitelistRepository;

    public Provider<TuyaInitInstance> tuyaInitInstance;

    public Provider<FcmTokenSynchronizer> fcmTokenSynchronizer;

    public Provider<TuyaFcmInstanceImpl> tuyaFcmInstanceImplProvider;

    public Provider<ObservabilityConfigFetcher> observabilityConfigFetcher;

    public Provider<TuyaFcmInstance> tuyaFcmInstance;

    public Provider<DeletedSceneRegistryImpl> deletedSceneRegistry;

    /**
     * CoroutineScope provider assigned early in initialize, before the login delegate is set. It
     * is distinct from applicationScope, and each keeps its own DoubleCheck cache.
     */
    public Provider<CoroutineScope> applicationScopeProvider;

    public Provider<TuyaSettingInstanceImpl> tuyaSettingInstanceImplProvider;

    /**
     * Module kept by the component so its contents can be used after construction.
     */
    public final ApplicationContextModule applicationContextModule;

    public final DispatcherProvider dispatcherProvider;

    /**
     * Kept so that LoadDeviceRecommendListUseCase can pass it to
     * AppModule_ProvidesIoDispatcherFactory on every call.
     */
    public final AppModule appModule;

    /**
     * Each access method returns a provider field as a raw-typed Provider, so callers must cast
     * the result of get(). Called before initialize, it returns null.
     */
    public static Provider accessAuthRepository(SingletonCImpl impl) {
      return impl.authRepository;
    }

    public static Provider accessDataStoreProvider(SingletonCImpl impl) {
      return impl.dataStoreProvider;
    }

    public static Provider accessCountryDataSource(SingletonCImpl impl) {
      return impl.countryDataSource;
    }

    public static Provider accessCacheProvider(SingletonCImpl impl) {
      return impl.cacheProvider;
    }

    /**
     * Returns the cached interface-typed provider, not the raw tuyaDeviceDataSourceImplProvider,
     * so callers share one TuyaDeviceDataSource.
     */
    public static Provider accessTuyaDeviceDataSourceProvider(SingletonCImpl impl) {
      return impl.tuyaDeviceDataSourceProvider;
    }

    public static Provider accessAppInterceptorProvider(SingletonCImpl impl) {
      return impl.appInterceptorProvider;
    }

    public static Provider accessHejhomeDataSourceProvider(SingletonCImpl impl) {
      return impl.hejhomeDataSourceProvider;
    }

    public static Provider accessJson(SingletonCImpl impl) {
      return impl.json;
    }

    public static Provider accessHomeDataSourceProvider(SingletonCImpl impl) {
      return impl.homeDataSourceProvider;
    }

    public static Provider accessLogRepository(SingletonCImpl impl) {
      return impl.logRepository;
    }

    public static Provider accessHomeRepository(SingletonCImpl impl) {
      return impl.homeRepository;
    }

    /**
     * Gives out the same DoubleCheck-wrapped client that initialize built, so every caller shares
     * one OkHttpClient.
     */
    public static Provider accessOkHttpClient(SingletonCImpl impl) {
      return impl.okHttpClient;
    }

    public static Provider accessNonPublicDeviceStoreProvider(SingletonCImpl impl) {
      return impl.nonPublicDeviceStoreProvider;
    }

    public static Provider accessRecommendRepository(SingletonCImpl impl) {
      return impl.recommendRepository;
    }

    public static Provider accessPublicCloudDeviceListSourceProvider(SingletonCImpl impl) {
      return impl.publicCloudDeviceListSourceProvider;
    }

    public static Provider accessRestApiClient(SingletonCImpl impl) {
      return impl.restApiClient;
    }

    public static Provider accessTuyaBindingInstance(SingletonCImpl impl) {
      return impl.tuyaBindingInstance;
    }

    public static Provider accessRestApiService(SingletonCImpl impl) {
      return impl.restApiService;
    }

    public static Provider accessTuyaFcmInstance(SingletonCImpl impl) {
      return impl.tuyaFcmInstance;
    }

    public static Provider accessSceneDataBaseProvider(SingletonCImpl impl) {
      return impl.sceneDataBaseProvider;
    }

    public static Provider accessTuyaHomeDataSourceProvider(SingletonCImpl impl) {
      return impl.tuyaHomeDataSourceProvider;
    }

    public static Provider accessScenePedestalRepository(SingletonCImpl impl) {
      return impl.scenePedestalRepository;
    }

    public static Provider accessLogDataSourceProvider(SingletonCImpl impl) {
      return impl.logDataSourceProvider;
    }

    public static Provider accessSceneRepository(SingletonCImpl impl) {
      return impl.sceneRepository;
    }

    /**
     * Returns the DelegateFactory itself. A caller that keeps it before initialize sets its
     * delegate still reaches the real provider later, because the delegate is looked up on each
     * get().
     */
    public static Provider accessTuyaLoginInstance(SingletonCImpl impl) {
      return impl.tuyaLoginInstance;
    }

    public static Provider accessSceneService(SingletonCImpl impl) {
      return impl.sceneService;
    }

    public static Provider accessTuyaMfaInstance(SingletonCImpl impl) {
      return impl.tuyaMfaInstance;
    }

    public static Provider accessOfflineReminderRepositoryProvider(SingletonCImpl impl) {
      return impl.offlineReminderRepositoryProvider;
    }

    @Override
    public LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase() {
      // Builds a new use case on every call, so only its inputs are shared. The recommend
      // repository comes from its DoubleCheck cache, and the dispatcher comes from the AppModule
      // factory.
      return new LoadDeviceRecommendListUseCase(recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    /**
     * Returns a fresh repository per call, while the HejhomeDataSource passed in is the single
     * cached instance from hejhomeDataSourceProvider.
     */
    public final AppPreferenceRepositoryImpl createAppPreferenceRepository() {
      return new AppPreferenceRepositoryImpl(hejhomeDataSourceProvider.get());
    }

    /**
     * Builds the network object by handing the result of createRetrofitBuilder to the module
     * factory. Nothing here caches the result, so each call repeats that work.
     */
    public final HejhomeNetwork createHejhomeNetwork() {
      return RetrofitModule_ProvideHejhomeNetworkFactory.provideHejhomeNetwork(createRetrofitBuilder());
    }

    @Override
    public AuthRepository getAuthRepository() {
      // Any reuse of the returned object depends on the SwitchingProvider, because authRepository
      // has no DoubleCheck wrapper.
      return authRepository.get();
    }

    public final HomeDao createHomeDao() {
      // The database comes from its DoubleCheck cache, so it is opened once. The DAO is asked of
      // that database anew on each call.
      return DatabaseModule_ProvideHomeDaoFactory.provideHomeDao(appDatabaseProvider.get());
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
      // Answers from the DoubleCheck-wrapped helper, so all callers of this getter see one
      // AnalyticsHelperImpl.
      return analyticsHelper.get();
    }

    /**
     * Assigns every provider field in a fixed order. Each wrapper is created only after the
     * provider it wraps has been assigned, because wrapping a still-null field would fail. Only
     * the login instance is wired through a DelegateFactory. Nothing is constructed here, since
     * DoubleCheck and SwitchingProvider defer all building to the first get().
     */
    public final void initialize(final AppModule appModuleParam,
        final ApplicationContextModule applicationContextModuleParam,
        final DispatcherProvider dispatcherProviderParam,
        final RepositoryModule repositoryModuleParam,
        final RepositoryProvider repositoryProviderParam,
        final UsecaseProvider usecaseProviderParam) {
      // The integer given to each SwitchingProvider identifies its binding and need not follow the
      // order of assignment: here 3 comes before 2, and 2 before 1.
      this.firebasePerformance = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 3));
      this.firebasePerformanceTracerImpl = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
      // Implementation provider, assigned first so the next line can wrap it.
      this.tuyaHomeDataSourceImpl = new SwitchingProvider<>(singletonCImpl, 1);
      // The raw cast lets an implementation-typed provider stand in for the interface type.
      // DoubleCheck then caches one object for all requests through tuyaHomeDataSourceProvider.
      this.tuyaHomeDataSourceProvider = DoubleCheck.provider((Provider) tuyaHomeDataSourceImpl);
      this.databaseKeyProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 7));
      this.databaseEncryptionGateProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 8));
      // The database provider is assigned after the key and encryption-gate providers. Since
      // construction waits for the first get(), what matters is that all three fields are set
      // before anything reads them.
      this.appDatabaseProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 6));
      this.homeDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 5);
      this.homeDataSourceProvider = DoubleCheck.provider((Provider) homeDataSourceImplProvider);
      this.dataStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 10));
      this.hejhomeDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 9);
      this.hejhomeDataSourceProvider = DoubleCheck.provider((Provider) hejhomeDataSourceImplProvider);
      this.tuyaDeviceDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 4);
      this.tuyaDeviceDataSourceProvider = DoubleCheck.provider((Provider) tuyaDeviceDataSourceImplProvider);
      // Index 0 is bound here, after the data-source pairs. The low index does not mean it is
      // assigned or built first.
      this.tuyaInitInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 0);
      this.tuyaInitInstance = DoubleCheck.provider((Provider) tuyaInitInstanceImplProvider);
      this.tuyaFcmInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 12);
      this.tuyaFcmInstance = DoubleCheck.provider((Provider) tuyaFcmInstanceImplProvider);
      // Assigned before the login delegate is created, so providers built later in this method can
      // read it.
      this.applicationScopeProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 13));
      // The login instance is wired through a delegate so that providers created before it can refer to it.
      this.tuyaLoginInstance = new DelegateFactory<>();
      // Like the providers up to the setDelegate call, this is created while tuyaLoginInstance
      // still has no delegate. Any of them that reads the login instance must not call get()
      // before initialize finishes.
      this.mfaInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 14);
      this.tuyaMfaInstance = DoubleCheck.provider((Provider) mfaInstanceImplProvider);
      this.geofenceOverrideController = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 15));
      this.sdkPublicCloudDeviceListSourceProvider = new SwitchingProvider<>(singletonCImpl, 17);
      this.publicCloudDeviceListSourceProvider = DoubleCheck.provider((Provider) sdkPublicCloudDeviceListSourceProvider);
      this.sharedPrefsNonPublicDeviceStoreProvider = new SwitchingProvider<>(singletonCImpl, 18);
      this.nonPublicDeviceStoreProvider = DoubleCheck.provider((Provider) sharedPrefsNonPublicDeviceStoreProvider);
      // The sync provider (16) is assigned after the source (17) and store (18) it sits beside, so
      // both of their cached wrappers already exist by the time it can be read.
      this.publicCloudDeviceListSync = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 16));
      // The real login provider, created only after every provider that refers to the delegate has
      // been assigned.
      this.loginInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 11);
      // Completes the DelegateFactory: from now on, get() on tuyaLoginInstance goes through a
      // DoubleCheck over loginInstanceImplProvider. Removing or moving this call below a first use
      // would leave the delegate empty when that use reaches it.
      DelegateFactory.setDelegate(tuyaLoginInstance, DoubleCheck.provider((Provider) loginInstanceImplProvider));
      this.networkManager = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 19));
      this.sceneDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 22);
      this.sceneDataSourceProvider = DoubleCheck.provider((Provider) sceneDataSourceImplProvider);
      this.panelInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 21);
      this.panelInstanceProvider = DoubleCheck.provider((Provider) panelInstanceImplProvider);
      // Left without DoubleCheck, in contrast to the panel instance pair just above it.
      this.panelRepository = new SwitchingProvider<>(singletonCImpl, 20);
      this.registerInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 25);
      this.registerInstance = DoubleCheck.provider((Provider) registerInstanceImplProvider);
      this.pushInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 26);
      this.tuyaPushInstance = DoubleCheck.provider((Provider) pushInstanceImplProvider);
      this.bindingInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 28);
      this.tuyaBindingInstance = DoubleCheck.provider((Provider) bindingInstanceImplProvider);
      this.tuyaUserDataSourceImpl = new SwitchingProvider<>(singletonCImpl, 29);
      this.tuyaUserDataSource = DoubleCheck.provider((Provider) tuyaUserDataSourceImpl);
      this.mfaSettingInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 30);
      this.mfaSettingInstanceProvider = DoubleCheck.provider((Provider) mfaSettingInstanceImplProvider);
      // Account repository (27) follows the register, push, binding, user and MFA-setting pairs
      // (25–30), so those cached wrappers are in place before its first get().
      this.accountRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 27));
      this.assetCountryDataSourceProvider = new SwitchingProvider<>(singletonCImpl, 32);
      this.countryDataSource = DoubleCheck.provider((Provider) assetCountryDataSourceProvider);
      this.countryCodeRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 31));
      // The notifier (35), reporter (34) and catcher (33) are assigned in that order.
      this.networkErrorNotifier = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 35));
      this.errorReporter = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 34));
      this.errorCatcher = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 33));
      this.sessionEventBus = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 36));
      // authRepository (24) is set as a bare SwitchingProvider after the session and error
      // providers, and just before the observability initializer (23) that follows it.
      this.authRepository = new SwitchingProvider<>(singletonCImpl, 24);
      this.observabilityStateInitializer = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 23));
      this.firebaseAnalytics = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 38));
      this.analyticsHelper = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 37));
      this.headerInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 44));
      this.cacheInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 43));
      this.appInterceptorProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 45));
      // Set before okHttpClient so the client's first get() finds every interceptor field and the
      // cache provider already assigned.
      this.interceptorSetProvider = new SwitchingProvider<>(singletonCImpl, 42);
      this.cacheProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 46));
      // Client (41) is assigned after the interceptor set (42) and cache (46).
      this.okHttpClient = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 41));
      this.json = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 48));
      // Converter factory (47) follows json (48), and both precede the CloudFront client (40) and
      // whitelist repository (39).
      this.converterFactory = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 47));
      this.cloudFrontApiClient = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 40));
      this.whitelistRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 39));
      this.fcmTokenSynchronizer = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 49));
      this.observabilityConfigFetcher = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 50));
      this.deletedSceneRegistry = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 51));
      this.tuyaSettingInstanceImplProvider = new SwitchingProvider<>(singletonCImpl, 53);
      // TuyaSettingInstance is cached here, ahead of the weather cache and home repository pair
      // assigned next.
      this.settingInstanceProvider = DoubleCheck.provider((Provider) tuyaSettingInstanceImplProvider);
      this.weatherCacheStore = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 54));
      this.homeRepositoryImplProvider = new SwitchingProvider<>(singletonCImpl, 52);
      // The home repository pair comes after the setting instance and weather cache.
      this.homeRepository = DoubleCheck.provider((Provider) homeRepositoryImplProvider);
      this.coroutineDispatcherProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 55));
      this.offlineReminderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 57));
      this.devOfflineReminderUsecase = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 56));
      // The second CoroutineScope provider, with its own cache separate from
      // applicationScopeProvider.
      this.applicationScope = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 58));
      this.preferenceStorage = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 59));
      // Scene service (61), scene database (62) and pedestal repository (63) are assigned before
      // sceneRepository (60).
      this.sceneService = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 61));
      this.sceneDataBaseProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 62));
      this.scenePedestalRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 63));
      this.sceneRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 60));
      this.editScenePedestalRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 64));
      // The edit-scene repository (65) is assigned right after its pedestal repository (64).
      this.editSceneRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 65));
      this.deviceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 67));
      // The device data source (67) is assigned before deviceRepository (66).
      this.deviceRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 66));
      this.extRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 68));
      // LoadDeviceRecommendListUseCase reads this cached repository on every call.
      this.recommendRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 69));
      this.deviceIconPrefetcher = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 70));
      this.errorPresenter = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 71));
      this.restApiService = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 74));
      // The REST service (74) is assigned before the client (73) in the line above.
      this.restApiClient = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 73));
      this.logDataSourceImplProvider = new SwitchingProvider<>(singletonCImpl, 75);
      this.logDataSourceProvider = DoubleCheck.provider((Provider) logDataSourceImplProvider);
      // The app log repository (72) comes after the REST client and the log data source pair.
      this.appLogRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 72));
      this.conditionRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 76));
      // Last assignment. Nothing here is built when initialize returns, because every field only
      // records how to construct its object on first get().
      this.familySettingRepository = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 77));
    }
  }
}
