/*
 * Builds the application's object graph: SingletonCImpl keeps one Provider per binding, sets those
 * providers up in initialize, and hands objects out through its getters, member-injection methods
 * and new* factory methods. Providers wrapped in DoubleCheck.provider give one shared instance for
 * the component's life. The use cases and the new* repositories are built afresh on every call,
 * around those shared repositories and an IO dispatcher taken from AppModule. BaseApplication gets
 * its dependencies through injectBaseApplication, with the panel repository passed lazily. Every
 * getter reads a provider field, so that field must be assigned before the first lookup or the
 * call throws NullPointerException.
 */
package com.aldano.base;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.aldano.base.observability.ObservabilityConfigFetcher;
import com.aldano.core.base.error.ErrorCatcher;
import com.aldano.core.firebase.fcm.FcmTokenSynchronizer;
import com.aldano.core.firebase.impl.AnalyticsHelperImpl;
import com.aldano.core.network.NetworkManagerImpl;
import com.aldano.core.network.di.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.cache.DeletedSceneRegistry;
import com.aldano.core.repository.cache.DeletedSceneRegistryImpl;
import com.aldano.core.repository.cache.DialogExposureTracker;
import com.aldano.core.repository.impl.AuthRepositoryImpl;
import com.aldano.core.repository.impl.CountryCodeRepositoryImpl;
import com.aldano.core.repository.impl.HomeContentRepositoryImpl;
import com.aldano.core.repository.impl.MessageRepositoryImpl;
import com.aldano.core.repository.impl.MfaRepositoryImpl;
import com.aldano.core.repository.impl.PanelRepositoryImpl;
import com.aldano.core.repository.impl.PushRepositoryImpl;
import com.aldano.core.repository.impl.ShareRepositoryImpl;
import com.aldano.core.repository.impl.SystemRepositoryImpl;
import com.aldano.core.repository.impl.VerificationRepositoryImpl;
import com.aldano.core.repository.impl.VersionCheckRepositoryImpl;
import com.aldano.core.repository.impl.WhitelistRepositoryImpl;
import com.aldano.core.repository.session.SessionEventBusImpl;
import com.aldano.di.CloudFrontModule_ProvideCloudFrontBaseUrlFactory;
import com.aldano.di.CloudFrontModule_ProvideObservabilityUrlFactory;
import com.aldano.di.CloudFrontModule_ProvideVersionCheckUrlFactory;
import com.aldano.di.CloudFrontModule_ProvideWhitelistUrlFactory;
import com.aldano.tuya.datasource.TuyaShareDataSource;
import com.aldano.tuya.datasource.impl.TuyaShareDataSourceImpl;
import com.aldano.tuya.geofence.GeofenceOverrideController;
import com.aldano.tuya.geofence.GeofenceOverrideControllerImpl;
import com.aldano.tuya.instance.TuyaBindingInstance;
import com.aldano.tuya.instance.TuyaFcmInstance;
import com.aldano.tuya.instance.TuyaInitInstance;
import com.aldano.tuya.instance.TuyaLoginInstance;
import com.aldano.tuya.instance.TuyaMessageInstance;
import com.aldano.tuya.instance.TuyaMfaInstance;
import com.aldano.tuya.instance.TuyaPushInstance;
import com.aldano.tuya.instance.TuyaRegisterInstance;
import com.aldano.tuya.instance.impl.TuyaMessageInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl;
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl_MembersInjector;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import com.calverex.smart.scene.repository.di.RepositoryModule;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Set;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Root Hilt component for {@link BaseApplication}.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * Singleton-level component. Each Provider field below backs one binding, and the overridden
     * getters resolve through them, so a lookup for a cached type returns the same object every
     * time.
     */
    public static final class SingletonCImpl extends BaseApplication_HiltComponents.SingletonC {
        /**
         * Read by injectTuyaRegisterInstanceImpl, newPushRepository and newSystemRepository, so
         * all three get whatever instance this provider returns.
         */
        public Provider<TuyaLoginInstance> tuyaLoginInstance;

        public Provider<TuyaMfaInstance> tuyaMfaInstance;

        public Provider<GeofenceOverrideControllerImpl> geofenceOverrideController;

        public Provider<HomeRepository> homeRepository;

        /**
         * Backs ioDispatcherPoint. It is a separate source from the
         * AppModule_ProvidesIoDispatcherFactory call that every use-case getter makes.
         */
        public Provider<CoroutineDispatcher> coroutineDispatcherProvider;

        public Provider<IDevOfflineReminderUsecase> devOfflineReminderUsecase;

        /**
         * Returned by getApplicationScope. newSystemRepository reads the separate
         * applicationScopeProvider field instead, so each path depends on its own field being set.
         */
        public Provider<CoroutineScope> applicationScope;

        public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSync;

        public Provider<PreferenceStorage> preferenceStorage;

        public Provider<ISceneService> sceneService;

        public Provider<NetworkManagerImpl> networkManager;

        public Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepository;

        public Provider<SceneRepository> sceneRepository;

        public Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepository;

        public Provider<EditSceneRepository> editSceneRepository;

        public Provider<PanelRepositoryImpl> panelRepository;

        public Provider<DeviceRepository> deviceRepository;

        public Provider<TuyaRegisterInstance> tuyaRegisterInstance;

        public Provider<ExtRepository> extRepository;

        public Provider<RecommendRepository> recommendRepository;

        public Provider<TuyaPushInstance> tuyaPushInstance;

        public Provider<TuyaBindingInstance> tuyaBindingInstance;

        public Provider<ActionRepository> actionRepository;

        public Provider<CountryCodeRepositoryImpl> countryCodeRepository;

        public Provider<LogRepository> logRepository;

        /**
         * Provider of the concrete type, assigned in initialize without DoubleCheck;
         * tuyaMessageInstance wraps it to cache a single instance.
         */
        public Provider<TuyaMessageInstanceImpl> tuyaMessageInstanceImpl;

        /**
         * Caching wrapper over tuyaMessageInstanceImpl. newMessageRepository reads this field, so
         * every message repository receives the same message instance.
         */
        public Provider<TuyaMessageInstance> tuyaMessageInstance;

        public Provider<ErrorCatcher> errorCatcher;

        public Provider<HomeContentRepositoryImpl> homeContentRepository;

        public Provider<SessionEventBusImpl> sessionEventBus;

        public Provider<DialogExposureTracker> dialogExposureTracker;

        public Provider<AuthRepositoryImpl> authRepository;

        /**
         * Provider of the concrete type, assigned without caching; tuyaShareDataSource wraps it.
         */
        public Provider<TuyaShareDataSourceImpl> tuyaShareDataSourceImpl;

        public Provider<ObservabilityStateInitializer> observabilityStateInitializer;

        /**
         * Caching wrapper over tuyaShareDataSourceImpl, created right after that provider in
         * initialize.
         */
        public Provider<TuyaShareDataSource> tuyaShareDataSource;

        public Provider<ShareRepositoryImpl> shareRepository;

        public Provider<AnalyticsHelperImpl> analyticsHelper;

        public Provider<VersionCheckRepositoryImpl> versionCheckRepository;

        public Provider<OkHttpClient> okHttpClient;

        public Provider<Converter.Factory> converterFactory;

        public Provider<WhitelistRepositoryImpl> whitelistRepository;

        public Provider<TuyaInitInstance> tuyaInitInstance;

        public Provider<FcmTokenSynchronizer> fcmTokenSynchronizer;

        public Provider<ObservabilityConfigFetcher> observabilityConfigFetcher;

        public Provider<TuyaFcmInstance> tuyaFcmInstance;

        public Provider<DeletedSceneRegistryImpl> deletedSceneRegistry;

        /**
         * Second CoroutineScope provider; in this class only newSystemRepository reads it.
         */
        public Provider<CoroutineScope> applicationScopeProvider;

        /**
         * SwitchingProvider is a static nested class and has no implicit link to an outer
         * instance, so it receives the component through this self-reference.
         */
        public final SingletonCImpl singletonCImpl = this;

        public final ApplicationContextModule applicationContextModule;

        public final DispatcherProvider dispatcherProvider;

        public final UsecaseProvider usecaseProvider;

        public final RepositoryProvider repositoryProvider;

        /**
         * Passed to AppModule_ProvidesIoDispatcherFactory by every use-case getter, which asks for
         * the dispatcher again on each call.
         */
        public final AppModule appModule;

        public final RepositoryModule repositoryModule;

        /**
         * Returns the shared repository; throws NullPointerException if homeRepository has not
         * been assigned yet.
         */
        @Override
        public HomeRepository getHomeRepository() {
            return homeRepository.get();
        }

        /**
         * Creates providers only, so nothing is built until some get() runs. Each caching wrapper
         * is assigned after the raw provider it wraps, for example tuyaMessageInstance after
         * tuyaMessageInstanceImpl; swapping the two would wrap a null field.
         */
        public final void initialize(final AppModule appModuleParam,
                final ApplicationContextModule applicationContextModuleParam,
                final DispatcherProvider dispatcherProviderParam,
                final RepositoryModule repositoryModuleParam,
                final RepositoryProvider repositoryProviderParam,
                final UsecaseProvider usecaseProviderParam) {
            // DoubleCheck.provider stores the first value it produces, so every later get()
            // returns the same ActionRepository. The int given to SwitchingProvider (78 here)
            // gives this binding's provider its own id.
            this.actionRepository = DoubleCheck.provider(new SwitchingProvider<ActionRepository>(singletonCImpl, 78));
            this.logRepository = DoubleCheck.provider(new SwitchingProvider<LogRepository>(singletonCImpl, 79));
            // Left uncached on purpose of the wrapper below: only the wrapped tuyaMessageInstance
            // is shared with the rest of the component.
            this.tuyaMessageInstanceImpl = new SwitchingProvider<>(singletonCImpl, 80);
            // The raw cast lets the implementation-typed provider fill the interface-typed field.
            // The type is checked only later, when a value is used as a TuyaMessageInstance.
            this.tuyaMessageInstance = DoubleCheck.provider((Provider) tuyaMessageInstanceImpl);
            this.homeContentRepository = DoubleCheck.provider(new SwitchingProvider<HomeContentRepositoryImpl>(singletonCImpl, 81));
            this.dialogExposureTracker = DoubleCheck.provider(new SwitchingProvider<DialogExposureTracker>(singletonCImpl, 82));
            // Id 84 is set up before shareRepository's id 83, so the wrapper on the next line
            // wraps a provider that is already non-null.
            this.tuyaShareDataSourceImpl = new SwitchingProvider<>(singletonCImpl, 84);
            this.tuyaShareDataSource = DoubleCheck.provider((Provider) tuyaShareDataSourceImpl);
            // Assigned after tuyaShareDataSource, so both share-related fields exist by the time
            // either provider is first asked for a value.
            this.shareRepository = DoubleCheck.provider(new SwitchingProvider<ShareRepositoryImpl>(singletonCImpl, 83));
            this.versionCheckRepository = DoubleCheck.provider(new SwitchingProvider<VersionCheckRepositoryImpl>(singletonCImpl, 85));
        }

        @Override
        public GeofenceOverrideController getGeofenceOverrideController() {
            return geofenceOverrideController.get();
        }

        /**
         * Sets each BaseApplication dependency through its MembersInjector. Every dependency
         * except the panel repository is resolved during this call. newSystemRepository and
         * newPushRepository give the application fresh instances, not cached ones. Returns the
         * same instance, which callers may ignore.
         */
        @CanIgnoreReturnValue
        public final BaseApplication injectBaseApplication(BaseApplication instance) {
            BaseApplication_MembersInjector.injectSystemRepository(instance, newSystemRepository());
            // DoubleCheck.lazy delays building the panel repository until the application first
            // calls get() on the Lazy. Because panelRepository is itself cached, that value is the
            // same object getPanelRepository returns.
            BaseApplication_MembersInjector.injectPanelRepository(instance, DoubleCheck.lazy(panelRepository));
            BaseApplication_MembersInjector.injectObservabilityStateInitializer(instance, observabilityStateInitializer.get());
            BaseApplication_MembersInjector.injectAnalyticsHelper(instance, analyticsHelper.get());
            BaseApplication_MembersInjector.injectWhitelistRepository(instance, whitelistRepository.get());
            BaseApplication_MembersInjector.injectFcmTokenSynchronizer(instance, fcmTokenSynchronizer.get());
            BaseApplication_MembersInjector.injectPushRepository(instance, newPushRepository());
            BaseApplication_MembersInjector.injectSessionEventBus(instance, sessionEventBus.get());
            BaseApplication_MembersInjector.injectObservabilityConfigFetcher(instance, observabilityConfigFetcher.get());
            return instance;
        }

        /**
         * Delegates, so the injection steps live in one method that can also return the instance.
         */
        @Override
        public void inject(BaseApplication baseApplication) {
            injectBaseApplication(baseApplication);
        }

        /**
         * The login instance is the only member this method sets on TuyaRegisterInstanceImpl, and
         * it comes from the shared tuyaLoginInstance provider.
         */
        @CanIgnoreReturnValue
        public final TuyaRegisterInstanceImpl injectTuyaRegisterInstanceImpl(TuyaRegisterInstanceImpl instance) {
            TuyaRegisterInstanceImpl_MembersInjector.injectTuyaLoginInstance(instance, tuyaLoginInstance.get());
            return instance;
        }

        @Override
        public PanelRepository getPanelRepository() {
            return panelRepository.get();
        }

        /**
         * Not cached: each call builds a new MessageRepositoryImpl, but all of them share the
         * single instance from tuyaMessageInstance.
         */
        public final MessageRepositoryImpl newMessageRepository() {
            return new MessageRepositoryImpl(tuyaMessageInstance.get());
        }

        @Override
        public DeletedSceneRegistry getDeletedSceneRegistry() {
            return deletedSceneRegistry.get();
        }

        /**
         * Each call builds a new MfaRepositoryImpl. authRepository is passed as a Lazy, so the
         * auth repository is not built until the MFA repository first calls get() on it.
         */
        public final MfaRepositoryImpl newMfaRepository() {
            return new MfaRepositoryImpl(tuyaMfaInstance.get(), errorCatcher.get(), DoubleCheck.lazy(authRepository));
        }

        @Override
        public CoroutineScope getApplicationScope() {
            return applicationScope.get();
        }

        /**
         * Each call builds a new use case around the shared edit-scene repository and a dispatcher
         * fetched from AppModule at that moment; the other use-case getters below follow the same
         * pattern.
         */
        @Override
        public ClearEditSceneUseCase getClearEditSceneUseCase() {
            return new ClearEditSceneUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        @Override
        public DeviceRepository getDeviceRepository() {
            return deviceRepository.get();
        }

        /**
         * Returns an empty set, so this component contributes no Boolean values to that multibound
         * set.
         */
        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            return ImmutableSet.<Boolean>of();
        }

        @Override
        public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> getEditScenePedestalRepository() {
            return editScenePedestalRepository.get();
        }

        @Override
        public EditSceneRepository getEditSceneRepository() {
            return editSceneRepository.get();
        }

        /**
         * Alias of getLoadSceneDetailUseCase. Since that method builds a new object each time, two
         * calls never return the same instance.
         */
        @Override
        public LoadSceneDetailUseCase getLoadSceneDetailUC() {
            return getLoadSceneDetailUseCase();
        }

        @Override
        public LoadSceneDetailUseCase getLoadSceneDetailUseCase() {
            return new LoadSceneDetailUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Same inputs as getLoadSceneDetailUseCase (shared scene repository plus IO dispatcher),
         * but a different use-case type.
         */
        @Override
        public LoadSimpleSceneFromLocalUseCase getLoadSimpleSceneUC() {
            return new LoadSimpleSceneFromLocalUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Needs no dispatcher, unlike the write use case built by getWriteGeoFenceConfigUseCase;
         * both read the same shared PreferenceStorage.
         */
        @Override
        public LoadGeofenceExplainShownConfig getReadGeoFenceConfigUseCase() {
            return new LoadGeofenceExplainShownConfig(preferenceStorage.get());
        }

        @Override
        public RefreshNormalListUseCase getRefreshNormalListUC() {
            return new RefreshNormalListUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Alias that builds a new RefreshNormalListUseCase through getRefreshNormalListUC.
         */
        @Override
        public RefreshNormalListUseCase getRefreshNormalSceneUsecase() {
            return getRefreshNormalListUC();
        }

        @Override
        public ScenePedestalRepository<NormalScene> getScenePedestalRepository() {
            return scenePedestalRepository.get();
        }

        @Override
        public SceneRepository getSceneRepository() {
            return sceneRepository.get();
        }

        @Override
        public ISceneService getSceneService() {
            return sceneService.get();
        }

        /**
         * New use case per call over the shared scene repository, like the other scene-list
         * getters.
         */
        @Override
        public SwitchDbAutomationUseCase getSwitchDbAutomationUC() {
            return new SwitchDbAutomationUseCase(sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * The only use case here built on recommendRepository.
         */
        @Override
        public RefreshUnifiedRecommendListUseCase getUnifiedRefreshRecommendAllUC() {
            return new RefreshUnifiedRecommendListUseCase(recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        @Override
        public UpdateEditActionUseCase getUpdateEditActionUseCase() {
            return new UpdateEditActionUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        @Override
        public UpdateEditConditionUseCase getUpdateEditConditionUseCase() {
            return new UpdateEditConditionUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        @Override
        public UpdateEditSceneUseCase getUpdateEditSceneUseCase() {
            return new UpdateEditSceneUseCase(editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Needs only the device repository, unlike getValidateUC, which also takes extRepository.
         */
        @Override
        public ValidateSceneWithoutGatewayUseCase getValidateSceneWithoutGatewayUseCase() {
            return new ValidateSceneWithoutGatewayUseCase(deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Combines two shared repositories with a fresh dispatcher lookup, so two calls return
         * distinct use cases over the same repositories.
         */
        @Override
        public ValidateSceneUseCase getValidateUC() {
            return new ValidateSceneUseCase(deviceRepository.get(), extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        @Override
        public WriteGeofenceExplainShownConfig getWriteGeoFenceConfigUseCase() {
            return new WriteGeofenceExplainShownConfig(preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
        }

        /**
         * Computed again on every call from the CloudFront base URL; nothing here caches the
         * resulting string.
         */
        public final String whitelistUrl() {
            return CloudFrontModule_ProvideWhitelistUrlFactory.provideWhitelistUrl(CloudFrontModule_ProvideCloudFrontBaseUrlFactory.provideCloudFrontBaseUrl());
        }

        /**
         * Same derivation as whitelistUrl, but through the observability URL factory.
         */
        public final String observabilityUrl() {
            return CloudFrontModule_ProvideObservabilityUrlFactory.provideObservabilityUrl(CloudFrontModule_ProvideCloudFrontBaseUrlFactory.provideCloudFrontBaseUrl());
        }

        /**
         * Returns the cached dispatcher from coroutineDispatcherProvider, not the AppModule
         * factory the use-case getters call.
         */
        @Override
        public CoroutineDispatcher ioDispatcherPoint() {
            return coroutineDispatcherProvider.get();
        }

        /**
         * Computed on each call from the CloudFront base URL, like the other URL helpers.
         */
        public final String versionCheckUrl() {
            return CloudFrontModule_ProvideVersionCheckUrlFactory.provideVersionCheckUrl(CloudFrontModule_ProvideCloudFrontBaseUrlFactory.provideCloudFrontBaseUrl());
        }

        /**
         * New instance per call. Its FcmTokenSynchronizer is the same object injectBaseApplication
         * puts directly into the application.
         */
        public final PushRepositoryImpl newPushRepository() {
            return new PushRepositoryImpl(tuyaPushInstance.get(), tuyaLoginInstance.get(), tuyaFcmInstance.get(), fcmTokenSynchronizer.get());
        }

        /**
         * Each call asks the factory for a builder that combines the current okHttpClient and
         * converterFactory values.
         */
        public final Retrofit.Builder retrofitBuilder() {
            return RetrofitModule_ProvideRetrofitBuilderFactory.provideRetrofitBuilder(okHttpClient.get(), converterFactory.get());
        }

        /**
         * New instance per call, built from five shared providers. The scope comes from
         * applicationScopeProvider, not applicationScope.
         */
        public final SystemRepositoryImpl newSystemRepository() {
            return new SystemRepositoryImpl(tuyaInitInstance.get(), tuyaLoginInstance.get(), networkManager.get(), publicCloudDeviceListSync.get(), applicationScopeProvider.get());
        }

        /**
         * New instance per call. It shares errorCatcher with newMfaRepository, so both report
         * through the same ErrorCatcher.
         */
        public final VerificationRepositoryImpl newVerificationRepository() {
            return new VerificationRepositoryImpl(tuyaRegisterInstance.get(), tuyaBindingInstance.get(), countryCodeRepository.get(), errorCatcher.get());
        }

        /**
         * Returns the value held by devOfflineReminderUsecase instead of building a use case,
         * unlike the scene use-case getters.
         */
        @Override
        public IDevOfflineReminderUsecase offlineReminderEntryPoint() {
            return devOfflineReminderUsecase.get();
        }

        /**
         * Each call returns a new builder tied to this component; null is passed as the builder's
         * second argument.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedCBuilder(singletonCImpl, null);
        }

        /**
         * Each call returns a new service-component builder tied to this component, again with
         * null as the second argument.
         */
        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            return new ServiceCBuilder(singletonCImpl, null);
        }

        /**
         * Pairs the owning component with an integer id. Because initialize gives each binding its
         * own id, one provider class can stand behind many different types.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            public final SingletonCImpl singletonCImpl;

            public final int switchId;

            public SwitchingProvider(SingletonCImpl singletonCImpl, int switchId) {
                this.singletonCImpl = singletonCImpl;
                this.switchId = switchId;
            }

        }
    }
}
