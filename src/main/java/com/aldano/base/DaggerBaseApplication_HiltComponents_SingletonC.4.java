/*
 * Builds the app's dependency graph at three scope levels, each holding a link to the shared
 * SingletonCImpl. The service scope copies a data source and a coroutine scope into the FCM
 * messaging service. The activity-retained scope builds scene use cases and a scene-operation
 * delegate, and hands itself on to ActivityCBuilder for activity-level children. The view-model
 * scope keeps the parent links, a SavedStateHandle and one provider per view model, plus static
 * accessors for scene use cases. Repositories, dispatchers and coroutine scopes always come from
 * the singleton level, while the use cases built here are made anew on each call.
 */
package com.aldano.base;

import android.app.Service;
import androidx.lifecycle.SavedStateHandle;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.aldano.ChannelTalkViewModel;
import com.aldano.MainViewModel;
import com.aldano.SettingsTermsViewModel;
import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService;
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService_MembersInjector;
import com.aldano.core.repository.whitelist.WhitelistViewModel;
import com.aldano.feature.auth.country.screen.CountryPickerViewModel;
import com.aldano.feature.auth.enter.codesending.CodeSendingViewModel;
import com.aldano.feature.auth.enter.login.LoginViewModel;
import com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel;
import com.aldano.feature.auth.enter.password.PasswordViewModel;
import com.aldano.feature.auth.enter.verification.VerificationViewModel;
import com.aldano.feature.main.device.DeviceManagementViewModel;
import com.aldano.feature.main.main.MainTabViewModel;
import com.aldano.feature.main.postsignup.PostSignupViewModel;
import com.aldano.feature.main.profile.ProfileViewModel;
import com.aldano.feature.main.scene.management.RecipeManagementViewModel;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel;
import com.aldano.feature.main.share.SharedDeviceListViewModel;
import com.aldano.feature.main.share.SharedMemberNameEditViewModel;
import com.aldano.feature.main.store.StoreViewModel;
import com.aldano.feature.main.weather.WeatherDetailViewModel;
import com.aldano.feature.setting.account.AccountViewModel;
import com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel;
import com.aldano.feature.setting.accountdelete.AccountDeleteViewModel;
import com.aldano.feature.setting.appsetting.AppSettingViewModel;
import com.aldano.feature.setting.laboratory.LaboratoryViewModel;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel;
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel;
import com.aldano.feature.setting.passwordchange.PasswordChangeViewModel;
import com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel;
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel;
import com.aldano.feature.setting.setting.SettingViewModel;
import com.aldano.feature.setting.timezone.TimezonePickerViewModel;
import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.member.LockMemberViewModel;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase;
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.repository.api.SceneRepository;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

/**
 * Outer holder whose only role here is to nest the scope implementations; it declares no fields or
 * methods of its own, so all state lives in the nested scope objects.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {
    /**
     * Service-level scope, built with the singleton parent and the service being created; its only
     * job in this code is member injection of HejhomeFirebaseMessagingService from singleton-level
     * providers.
     */
    public static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
        /**
         * Self-reference, fixed at construction, so code in this scope can pass the current scope
         * object the same way the other scopes pass theirs.
         */
        public final ServiceCImpl serviceCImpl = this;

        /**
         * Parent link; every dependency injected into the service is looked up through this
         * reference via SingletonCImpl's static accessors.
         */
        public final SingletonCImpl singletonCImpl;

        /**
         * Only the singleton parent is kept, so this scope's inject methods can only hand out
         * objects reachable from the singleton level.
         */
        public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;
        }

        /**
         * Injects the data source first and the coroutine scope second, then returns the same
         * instance it received, so a caller may chain on it or ignore the result.
         */
        @CanIgnoreReturnValue
        public final HejhomeFirebaseMessagingService injectHejhomeFirebaseMessagingService(
                HejhomeFirebaseMessagingService instance) {
            // The provider is fetched from the singleton and get() is called on each injection, so
            // every service instance gets whatever object that singleton provider yields; the cast
            // restates the provider's element type.
            HejhomeFirebaseMessagingService_MembersInjector.injectHejhomeDataSource(instance, (HejhomeDataSource) SingletonCImpl.getHejhomeDataSourceProvider(singletonCImpl).get());
            // The coroutine scope comes from the singleton's scope provider, so work the service
            // launches in it belongs to that shared scope, not to the service instance.
            HejhomeFirebaseMessagingService_MembersInjector.injectCoroutineScope(instance, (CoroutineScope) SingletonCImpl.getScope(singletonCImpl).get());
            return instance;
        }

        /**
         * Interface entry point for field injection; it delegates to the method above and drops
         * the returned instance, since the argument is changed in place.
         */
        @Override
        public void inject(HejhomeFirebaseMessagingService arg0) {
            injectHejhomeFirebaseMessagingService(arg0);
        }
    }

    /**
     * Scope kept across activity recreation. It owns the module used to build the scene-operation
     * delegate and a memoized lifecycle. Each use case it creates is a fresh object, while
     * repositories and dispatchers are pulled from the singleton parent.
     */
    public static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
        /**
         * Module instance supplied by the caller; it is needed because the delegate factory takes
         * the module as an argument rather than being a plain static builder.
         */
        public final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule;

        public final SingletonCImpl singletonCImpl;

        /**
         * Self-reference handed to child builders and to SwitchingProvider, so children can reach
         * back to this retained scope.
         */
        public final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Non-final and unset until initialize runs; after the constructor it holds a DoubleCheck
         * wrapper, so the lifecycle is created at most once for this scope.
         */
        public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

        /**
         * The singleton link and module are stored before initialize is called, because initialize
         * builds a SwitchingProvider that copies singletonCImpl at construction; reversing the
         * order would make that provider capture null.
         */
        public ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
                SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;
            this.sceneOperateViewModelDelegateModule = sceneOperateViewModelDelegateModuleParam;
            initialize(sceneOperateViewModelDelegateModuleParam, savedStateHandleHolderParam);
        }

        /**
         * Static accessors let code holding only a scope reference obtain these objects; each call
         * goes through the create method, so two calls yield two separate use case instances.
         */
        public static LoadSimpleSceneUseCase getLoadSimpleSceneUseCase(ActivityRetainedCImpl impl) {
            return impl.createLoadSimpleSceneUseCase();
        }

        /**
         * Every call builds a new delegate together with new use cases for it; nothing here caches
         * the result.
         */
        public static SceneOperateViewModelDelegate getSceneOperateViewModelDelegate(ActivityRetainedCImpl impl) {
            return impl.createSceneOperateViewModelDelegate();
        }

        public static SwitchAutomationUseCase getSwitchAutomationUseCase(ActivityRetainedCImpl impl) {
            return impl.createSwitchAutomationUseCase();
        }

        /**
         * Returns a new builder on each call, bound to the singleton and to this retained scope,
         * so activity-level children share this scope's state.
         */
        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        /**
         * The IO dispatcher is produced by calling the app module's factory method per use case,
         * and the result is not cached in this scope.
         */
        public final ExecuteManualUseCase createExecuteManualUseCase() {
            return new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * Wraps SwitchingProvider id 0 in DoubleCheck, so the first get() creates the
         * ActivityRetainedLifecycle and later calls return that same object.
         */
        @SuppressWarnings("unchecked")
        public final void initialize(
                final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModuleParam,
                final SavedStateHandleHolder savedStateHandleHolderParam) {
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        /**
         * Repository comes from the singleton provider, so all instances share whatever that
         * provider holds; only the use case wrapper and the dispatcher call are new each time.
         */
        public final LoadSimpleSceneUseCase createLoadSimpleSceneUseCase() {
            return new LoadSimpleSceneUseCase((SceneRepository) SingletonCImpl.getSceneRepositoryProvider(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * Passes the module plus five dependencies: the scene-detail use case from the singleton,
         * three use cases freshly built here, and the singleton's coroutine scope. A second call
         * therefore gets new use case objects but the same coroutine scope.
         */
        public final SceneOperateViewModelDelegate createSceneOperateViewModelDelegate() {
            return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule,
                    singletonCImpl.getLoadSceneDetailUseCase(), createExecuteManualUseCase(), createLoadSimpleSceneUseCase(), createSwitchAutomationUseCase(),
                    (CoroutineScope) SingletonCImpl.getCoroutineScope(singletonCImpl).get());
        }

        /**
         * Reads through the DoubleCheck wrapper set in initialize, so repeated calls return the
         * same lifecycle; calling this before initialize would hit a null field.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return activityRetainedLifecycleProvider.get();
        }

        /**
         * Same construction as the load-simple-scene use case: shared singleton repository plus an
         * IO dispatcher from the app module.
         */
        public final SwitchAutomationUseCase createSwitchAutomationUseCase() {
            return new SwitchAutomationUseCase((SceneRepository) SingletonCImpl.getSceneRepositoryProvider(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * One provider class that serves several bindings by switching on an integer id fixed at
         * construction, instead of one class per binding.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Parent links copied at construction; later changes to the scope's fields are not
             * seen by an existing provider.
             */
            public final SingletonCImpl singletonCImpl;

            public final ActivityRetainedCImpl activityRetainedCImpl;

            /**
             * Selects the binding in get(); in this scope 0 is the only id that get() accepts.
             */
            public final int id;

            public SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Example: a provider built with id 0 returns the retained lifecycle from its
                // factory; one built with id 1 throws AssertionError(1) on every get().
                switch (id) {
                    case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
                    return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    // Any id without a case throws AssertionError carrying that id, rather than
                    // returning null.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * View-model scope, one per view model creation, holding both parent scopes, the
     * SavedStateHandle and one provider field per view model type. Static accessors expose scene
     * use cases to code holding only a reference to this scope.
     */
    public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
        /**
         * Singleton parent, used to reach shared repositories and dispatchers for this scope.
         */
        public final SingletonCImpl singletonCImpl;

        /**
         * Retained parent, which supplies objects such as the scene-operation delegate through its
         * static accessors.
         */
        public final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Handle passed in by the caller and kept for the lifetime of this scope, so bindings
         * built here can read state saved for this view model.
         */
        public final SavedStateHandle savedStateHandle;

        public final ViewModelCImpl viewModelCImpl = this;

        /**
         * Provider fields are public, non-final and have no initializer, so each stays null until
         * assigned; the constructor calls initialize after setting the parent links and handle.
         */
        public Provider<BizbundleViewModel> bizbundleViewModelProvider;

        public Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

        public Provider<AppSettingViewModel> appSettingViewModelProvider;

        public Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

        public Provider<DelayViewModel> delayViewModelProvider;

        public Provider<LinkageTypeViewModel> linkageTypeViewModelProvider;

        public Provider<MessagePushViewModel> messagePushViewModelProvider;

        public Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

        public Provider<ChooseCityViewModel> chooseCityViewModelProvider;

        public Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

        /**
         * Fully qualified because two classes share the simple name WeatherDetailViewModel; the
         * imported one is held in weatherDetailViewModelProvider2.
         */
        public Provider<com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel> weatherDetailViewModelProvider;

        public Provider<LockMemberViewModel> lockMemberViewModelProvider;

        public Provider<TimerViewModel> timerViewModelProvider;

        public Provider<WeatherListViewModel> weatherListViewModelProvider;

        public Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

        public Provider<NormalSceneDetailViewModel> normalSceneDetailViewModelProvider;

        public Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

        public Provider<IconStyleViewModel> iconStyleViewModelProvider;

        public Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModelProvider;

        public Provider<SceneDashboardViewModel> sceneDashboardViewModelProvider;

        public Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModelProvider;

        public Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

        public Provider<ExecuteResultViewModel> executeResultViewModelProvider;

        public Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

        public Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModelProvider;

        public Provider<InvalidSceneViewModel> invalidSceneViewModelProvider;

        public Provider<MainTabViewModel> mainTabViewModelProvider;

        public Provider<LoginViewModel> loginViewModelProvider;

        public Provider<MainViewModel> mainViewModelProvider;

        public Provider<ManualListViewModel> manualListViewModelProvider;

        public Provider<OfflineDeviceListModel> offlineDeviceListModelProvider;

        public Provider<SceneHomeViewModel> sceneHomeViewModelProvider;

        public Provider<AutomationListViewModel> automationListViewModelProvider;

        public Provider<RecommendListViewModel> recommendListViewModelProvider;

        public Provider<RecommendDetailViewModel> recommendDetailViewModelProvider;

        public Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

        public Provider<SceneLogsViewModel> sceneLogsViewModelProvider;

        public Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

        public Provider<SceneSortViewModel> sceneSortViewModelProvider;

        public Provider<LogcatViewerViewModel> logcatViewerViewModelProvider;

        public Provider<LaboratoryViewModel> laboratoryViewModelProvider;

        /**
         * This is the imported main-feature ProfileViewModel; a second ProfileViewModel from the
         * settings package is held in profileViewModelProvider2.
         */
        public Provider<ProfileViewModel> profileViewModelProvider;

        public Provider<PasswordViewModel> passwordViewModelProvider;

        public Provider<VerificationViewModel> verificationViewModelProvider;

        public Provider<ChannelTalkViewModel> channelTalkViewModelProvider;

        public Provider<PasswordChangeViewModel> passwordChangeViewModelProvider;

        public Provider<PasswordCheckViewModel> passwordCheckViewModelProvider;

        public Provider<PostSignupViewModel> postSignupViewModelProvider;

        /**
         * Suffix 2 and full package name separate this settings ProfileViewModel from the
         * main-feature one above.
         */
        public Provider<com.aldano.feature.setting.profile.ProfileViewModel> profileViewModelProvider2;

        public Provider<TimezonePickerViewModel> timezonePickerViewModelProvider;

        public Provider<SettingViewModel> settingViewModelProvider;

        public Provider<AccountViewModel> accountViewModelProvider;

        public Provider<AccountDeleteViewModel> accountDeleteViewModelProvider;

        public Provider<AccountDeleteConfirmViewModel> accountDeleteConfirmViewModelProvider;

        public Provider<MfaVerificationViewModel> mfaVerificationViewModelProvider;

        public Provider<SettingsTermsViewModel> settingsTermsViewModelProvider;

        public Provider<RecipeManagementViewModel> recipeManagementViewModelProvider;

        public Provider<WhitelistViewModel> whitelistViewModelProvider;

        public Provider<DeviceManagementViewModel> deviceManagementViewModelProvider;

        public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModelProvider;

        public Provider<SharedDeviceListViewModel> sharedDeviceListViewModelProvider;

        public Provider<SharedMemberNameEditViewModel> sharedMemberNameEditViewModelProvider;

        public Provider<StoreViewModel> storeViewModelProvider;

        /**
         * Holds the imported WeatherDetailViewModel, distinct from the scene-weather one stored in
         * weatherDetailViewModelProvider.
         */
        public Provider<WeatherDetailViewModel> weatherDetailViewModelProvider2;

        public Provider<PersonalInformationSettingViewModel> personalInformationSettingViewModelProvider;

        public Provider<CountryPickerViewModel> countryPickerViewModelProvider;

        public Provider<CodeSendingViewModel> codeSendingViewModelProvider;

        /**
         * Parent links and the handle are assigned before initialize, so anything initialize
         * builds from these fields sees them already set.
         */
        public ViewModelCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.savedStateHandle = savedStateHandleParam;
            initialize(savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Each static accessor forwards to an instance method on the given scope and returns its
         * result unchanged, so callers get exactly what that scope's method produces.
         */
        public static LoadExecuteResultUseCase getLoadExecuteResultUseCase(ViewModelCImpl impl) {
            return impl.loadExecuteResult();
        }

        /**
         * Same forwarding pattern, used by code that has a ViewModelCImpl but cannot call its
         * instance methods directly.
         */
        public static RemoveStatusConditionUseCase getRemoveStatusConditionUseCase(ViewModelCImpl impl) {
            return impl.removeStatusCondition();
        }

        public static LoadExtendActionItemUseCase getLoadExtendActionItemUseCase(ViewModelCImpl impl) {
            return impl.loadExtendActionItem();
        }

        public static ResetEditStatusConditionsUseCase getResetEditStatusConditionsUseCase(ViewModelCImpl impl) {
            return impl.resetEditStatusConditions();
        }

        public static LoadExtendConditionItemUseCase getLoadExtendConditionItemUseCase(ViewModelCImpl impl) {
            return impl.loadExtendConditionItem();
        }

        public static SaveEditSceneUseCase getSaveEditSceneUseCase(ViewModelCImpl impl) {
            return impl.saveEditScene();
        }

        public static LoadFaceDeviceListUseCase getLoadFaceDeviceListUseCase(ViewModelCImpl impl) {
            return impl.loadFaceDeviceList();
        }

        public static SaveRecommendUseCase getSaveRecommendUseCase(ViewModelCImpl impl) {
            return impl.saveRecommend();
        }

        public static LoadGuideShownConfig getLoadGuideShownConfig(ViewModelCImpl impl) {
            return impl.loadGuideShownConfig();
        }

        public static SceneLogDetailListUseCase getSceneLogDetailListUseCase(ViewModelCImpl impl) {
            return impl.sceneLogDetailList();
        }

        public static LoadIconStyleUseCase getLoadIconStyleUseCase(ViewModelCImpl impl) {
            return impl.loadIconStyle();
        }

        public static SceneLogDetailUseCase getSceneLogDetailUseCase(ViewModelCImpl impl) {
            return impl.sceneLogDetail();
        }

        /**
         * From here some accessors forward to methods named create..., others to short names; the
         * pattern is the same, and the name alone does not show whether a new object is built.
         */
        public static LoadInvalidAutomationListUseCase getLoadInvalidAutomationListUseCase(ViewModelCImpl impl) {
            return impl.createLoadInvalidAutomationListUseCase();
        }

        public static SceneLogDetailWithEventIdUseCase getSceneLogDetailWithEventIdUseCase(ViewModelCImpl impl) {
            return impl.createSceneLogDetailWithEventIdUseCase();
        }

        public static LoadInvalidManualListUseCase getLoadInvalidManualListUseCase(ViewModelCImpl impl) {
            return impl.createLoadInvalidManualListUseCase();
        }

        public static SceneLogsIncludeLocalListUseCase getSceneLogsIncludeLocalListUseCase(ViewModelCImpl impl) {
            return impl.createSceneLogsIncludeLocalListUseCase();
        }

        public static LoadIsSceneListEmpty getLoadIsSceneListEmpty(ViewModelCImpl impl) {
            return impl.createLoadIsSceneListEmpty();
        }

        public static SortActionsUseCase getSortActionsUseCase(ViewModelCImpl impl) {
            return impl.createSortActionsUseCase();
        }

        /**
         * Forwards to the light-action device datapoint method of the given scope; a null impl
         * throws NullPointerException before any work.
         */
        public static LoadLightActionDeviceDpListUseCase getLoadLightActionDeviceDpListUseCase(ViewModelCImpl impl) {
            return impl.loadLightActionDeviceDpListUseCase();
        }

        public static SortSceneListUseCase getSortSceneListUseCase(ViewModelCImpl impl) {
            return impl.sortSceneListUseCase();
        }

        public static LoadLightActionGroupDpListUseCase getLoadLightActionGroupDpListUseCase(ViewModelCImpl impl) {
            return impl.loadLightActionGroupDpListUseCase();
        }

        public static UnifiedDislikeRecommendUseCase getUnifiedDislikeRecommendUseCase(ViewModelCImpl impl) {
            return impl.unifiedDislikeRecommendUseCase();
        }

        public static LoadLinkLightSceneUseCase getLoadLinkLightSceneUseCase(ViewModelCImpl impl) {
            return impl.loadLinkLightSceneUseCase();
        }

        public static UnlikeRecommendUseCase getUnlikeRecommendUseCase(ViewModelCImpl impl) {
            return impl.unlikeRecommendUseCase();
        }

        public static LoadLockDeviceListUseCase getLoadLockDeviceListUseCase(ViewModelCImpl impl) {
            return impl.loadLockDeviceListUseCase();
        }

        /**
         * Forwards to the scope's action-list update method; the accessor adds no caching, so
         * repeated calls behave as repeated instance calls.
         */
        public static UpdateEditActionListUseCase getUpdateEditActionListUseCase(ViewModelCImpl impl) {
            return impl.updateEditActionListUseCase();
        }

        public static LoadLockDeviceMemberListUseCase getLoadLockDeviceMemberListUseCase(ViewModelCImpl impl) {
            return impl.loadLockDeviceMemberListUseCase();
        }

        public static UpdateEditStatusConditionUseCase getUpdateEditStatusConditionUseCase(ViewModelCImpl impl) {
            return impl.updateEditStatusConditionUseCase();
        }

        public static LoadMobilePushUseCase getLoadMobilePushUseCase(ViewModelCImpl impl) {
            return impl.loadMobilePushUseCase();
        }

        public static UpdateSceneEffectScopeUseCase getUpdateSceneEffectScopeUseCase(ViewModelCImpl impl) {
            return impl.updateSceneEffectScopeUseCase();
        }

        public static LoadMobileStatusUseCase getLoadMobileStatusUseCase(ViewModelCImpl impl) {
            return impl.loadMobileStatusUseCase();
        }

        public static UpdateSceneExtConditionUseCase getUpdateSceneExtConditionUseCase(ViewModelCImpl impl) {
            return impl.updateSceneExtConditionUseCase();
        }

        public static LoadNormalAutomationListUseCase getLoadNormalAutomationListUseCase(ViewModelCImpl impl) {
            return impl.loadNormalAutomationListUseCase();
        }

        /**
         * Last accessor, same forwarding rule: the dashboard recommend config object comes from
         * the given scope's instance method.
         */
        public static WriteDashboardRecommendConfig getWriteDashboardRecommendConfig(ViewModelCImpl impl) {
            return impl.writeDashboardRecommendConfig();
        }
    }
}
