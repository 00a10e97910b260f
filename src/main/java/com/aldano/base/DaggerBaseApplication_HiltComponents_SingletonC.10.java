/*
 * Builds the app's ViewModels for Hilt's ViewModel component. ViewModelCImpl holds one Provider
 * per ViewModel type, and each Provider is a SwitchingProvider that knows which type it makes only
 * through an integer id. When get() is called, the id selects a switch case that calls the
 * matching constructor. Application-wide repositories and the application Context come from
 * singletonCImpl, scene-operation delegates come from activityRetainedCImpl, and per-ViewModel use
 * cases and the SavedStateHandle come from viewModelCImpl. The result is cast to T without a
 * check, so each id must match the type argument of the Provider it backs.
 */
package com.aldano.base;

import androidx.lifecycle.SavedStateHandle;
import com.aldano.ChannelTalkViewModel;
import com.aldano.MainViewModel;
import com.aldano.SettingsTermsViewModel;
import com.aldano.core.repository.whitelist.WhitelistViewModel;
import com.aldano.di.StoreModule;
import com.aldano.di.StoreModule_ProvideStoreKrUrlFactory;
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
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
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
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_Factory;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Outer holder for the component implementations. In this file its only content is the nested
 * ViewModelCImpl, which does all the ViewModel construction.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * ViewModel-level component. It extends BaseApplication_HiltComponents.ViewModelC and keeps
     * references to its two parent components, so that SwitchingProvider can reach dependencies at
     * all three levels. It also keeps the SavedStateHandle of the ViewModel being created.
     */
    public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
        /**
         * The Provider fields that follow are public and not final, so they hold null until
         * something assigns them. The get() cases in SwitchingProvider never read these fields.
         * They build each ViewModel directly from its id, so a field and the case it should be
         * tied to are linked only by the id the Provider was created with.
         */
        public Provider<IconStyleViewModel> iconStyleViewModel;
        public Provider<InvalidSceneViewModel> invalidSceneViewModel;
        public Provider<LaboratoryViewModel> laboratoryViewModel;
        public Provider<LinkageTypeViewModel> linkageTypeViewModel;
        public Provider<LockMemberViewModel> lockMemberViewModel;
        public Provider<LogcatViewerViewModel> logcatViewerViewModel;
        public Provider<LoginViewModel> loginViewModel;
        public Provider<MainTabViewModel> mainTabViewModel;
        public Provider<MainViewModel> mainViewModel;
        public Provider<ManualListViewModel> manualListViewModel;
        public Provider<MessagePushViewModel> messagePushViewModel;
        public Provider<MfaVerificationViewModel> mfaVerificationViewModel;
        public Provider<NormalSceneDetailViewModel> normalSceneDetailViewModel;
        /**
         * OfflineDeviceListModel has no "ViewModel" suffix, but it is built the same way as the
         * others, by case 35, from a single lock-device list use case.
         */
        public Provider<OfflineDeviceListModel> offlineDeviceListModel;
        public Provider<PasswordChangeViewModel> passwordChangeViewModel;
        public Provider<PasswordCheckViewModel> passwordCheckViewModel;
        public Provider<PasswordViewModel> passwordViewModel;
        public Provider<PersonalInformationSettingViewModel> personalInformationSettingViewModel;
        public Provider<PostSignupViewModel> postSignupViewModel;
        public Provider<ProfileViewModel> profileViewModel;
        /**
         * Two imported types share the simple name ProfileViewModel. profileViewModel holds
         * com.aldano.feature.main.profile.ProfileViewModel (case 41). This field holds the
         * setting-screen one (case 42), so it has to be written with its fully qualified name.
         */
        public Provider<com.aldano.feature.setting.profile.ProfileViewModel> settingProfileViewModel;
        public Provider<RecipeManagementViewModel> recipeManagementViewModel;
        public Provider<RecommendDetailViewModel> recommendDetailViewModel;
        public Provider<RecommendListViewModel> recommendListViewModel;
        public Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModel;
        public Provider<SceneDashboardViewModel> sceneDashboardViewModel;
        public Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModel;
        public Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModel;
        public Provider<SceneHomeViewModel> sceneHomeViewModel;
        public Provider<SceneLogsViewModel> sceneLogsViewModel;
        public Provider<AccountDeleteConfirmViewModel> accountDeleteConfirmViewModel;
        public Provider<SceneSortViewModel> sceneSortViewModel;
        public Provider<AccountDeleteViewModel> accountDeleteViewModel;
        public Provider<SettingViewModel> settingViewModel;
        public Provider<AccountViewModel> accountViewModel;
        public Provider<SettingsTermsViewModel> settingsTermsViewModel;
        public Provider<ActionDatapointListViewModel> actionDatapointListViewModel;
        public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModel;
        public Provider<AppSettingViewModel> appSettingViewModel;
        public Provider<SharedDeviceListViewModel> sharedDeviceListViewModel;
        public Provider<AutomationListViewModel> automationListViewModel;
        public Provider<SharedMemberNameEditViewModel> sharedMemberNameEditViewModel;
        public Provider<BizbundleViewModel> bizbundleViewModel;
        public Provider<StoreViewModel> storeViewModel;
        public Provider<ChannelTalkViewModel> channelTalkViewModel;
        public Provider<TimerViewModel> timerViewModel;
        public Provider<ChooseCityViewModel> chooseCityViewModel;
        public Provider<TimezonePickerViewModel> timezonePickerViewModel;
        public Provider<ChooseLinkageViewModel> chooseLinkageViewModel;
        public Provider<VerificationViewModel> verificationViewModel;
        public Provider<CodeSendingViewModel> codeSendingViewModel;
        public Provider<WeatherDetailViewModel> weatherDetailViewModel;
        public Provider<ConditionDatapointListViewModel> conditionDatapointListViewModel;
        /**
         * Same clash as with ProfileViewModel. weatherDetailViewModel above holds the
         * com.aldano.feature.main.weather type (case 62), and this field holds the scene-condition
         * weather detail type (case 63), which needs its full package name.
         */
        public Provider<com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel> sceneWeatherDetailViewModel;
        public Provider<ConstructGuideViewModel> constructGuideViewModel;
        public Provider<WeatherListViewModel> weatherListViewModel;
        public Provider<CountryPickerViewModel> countryPickerViewModel;
        public Provider<WhitelistViewModel> whitelistViewModel;
        public Provider<DelayViewModel> delayViewModel;
        public Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModel;
        public Provider<DeviceChooseViewModel> deviceChooseViewModel;
        public Provider<DeviceManagementViewModel> deviceManagementViewModel;
        /**
         * The field name follows the type name DeviceScenesVieModel exactly as the type is
         * spelled. Renaming one without the other breaks the match between field and type.
         */
        public Provider<DeviceScenesVieModel> deviceScenesVieModel;
        public Provider<EffectivePeriodViewModel> effectivePeriodViewModel;
        public Provider<ExceptionDetailViewModel> exceptionDetailViewModel;
        public Provider<ExecuteResultViewModel> executeResultViewModel;
        public Provider<GeofencingModeViewModel> geofencingModeViewModel;
        /**
         * Self-reference, so code that expects a viewModelCImpl field can use the same form here
         * as it does in the nested SwitchingProvider.
         */
        public final ViewModelCImpl viewModelCImpl = this;
        /**
         * Parent at application level. Cases read repositories from it through its
         * xxxProvider.get() fields or its getXxx() methods, along with applicationContextModule
         * and appModule, which feed the Context, Application and IO dispatcher arguments.
         */
        public final SingletonCImpl singletonCImpl;
        /**
         * Parent at activity-retained level. The shown cases use it only for
         * provideSceneOperateViewModelDelegate(), provideLoadSimpleSceneUseCase() and
         * provideSwitchAutomationUseCase().
         */
        public final ActivityRetainedCImpl activityRetainedCImpl;
        /**
         * Final handle for this component's ViewModel. Cases 16, 43, 55, 57 and 62 receive it
         * through getSavedStateHandle() as their first constructor argument.
         */
        public final SavedStateHandle savedStateHandle;

        /**
         * One Provider class serves every ViewModel binding (ids 0 to 66) in place of a separate
         * class per type. The shown ids run in alphabetical order of the ViewModel's simple class
         * name. Where two types share a name, the com.aldano package comes first: 41 before 42,
         * and 62 before 63. Each get() call runs its case again, so callers that need one shared
         * instance must keep the result themselves.
         */
        public static final class SwitchingProvider<T> implements Provider<T> {
            /**
             * Kept so that get() can call singleton-level getters and providers, such as
             * accountRepositoryProvider or getUpdateEditConditionUseCase(), without going through
             * viewModelCImpl.
             */
            public final SingletonCImpl singletonCImpl;
            /**
             * Needed only by the cases that take activity-retained delegates or use cases: 5, 17,
             * 20, 31, 34, 46, 47, 48 and 66.
             */
            public final ActivityRetainedCImpl activityRetainedCImpl;
            /**
             * Supplies per-ViewModel use cases (the getXxxUseCase() and provideXxx() calls) and
             * the SavedStateHandle. Because of this, a SwitchingProvider belongs to one ViewModel
             * component instance.
             */
            public final ViewModelCImpl viewModelCImpl;
            /**
             * Selects the switch case in get(). It is final, so a Provider always builds the same
             * type. Any value outside 0 to 66 reaches the default branch and throws.
             */
            public final int id;

            /**
             * Each case builds a concrete ViewModel and casts it to T. Generic erasure means the
             * cast itself cannot fail. If an id does not match the Provider's type argument, the
             * ClassCastException shows up later, where the caller uses the result as its expected
             * type, not here.
             */
            @SuppressWarnings("unchecked")
            @Override
            public T get() {
              // Arguments in every case are positional and must follow the target constructor's
              // parameter order. Types that repeat, such as two different use cases of the same
              // kind, would still compile if swapped.
              switch (id) {
                case 0: // com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel
                // Mixes the two ways this code reads singleton dependencies.
                // accountRepositoryProvider is read through a provider field, and
                // getVerificationRepository() is a method on singletonCImpl. The Context comes
                // from ApplicationContextModule_ProvideContextFactory applied to the singleton's
                // applicationContextModule, the same expression every Context argument below uses.
                return (T) new AccountDeleteConfirmViewModel(singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.getVerificationRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 1: // com.aldano.feature.setting.accountdelete.AccountDeleteViewModel
                return (T) new AccountDeleteViewModel(singletonCImpl.authRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 2: // com.aldano.feature.setting.account.AccountViewModel
                return (T) new AccountViewModel(singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.countryCodeRepositoryProvider.get(), singletonCImpl.errorPresenterProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 3: // com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
                // Light-device and light-group datapoint list use cases, and the edit-scene
                // loader, come from viewModelCImpl. The action updater comes from
                // singletonCImpl.getUpdateEditActionUseCase(), the same singleton getter that
                // cases 14, 32 and 44 call.
                return (T) new ActionDatapointListViewModel(viewModelCImpl.provideLoadLightActionDeviceDpListUseCase(), viewModelCImpl.provideLoadLightActionGroupDpListUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.getLoadEditSceneUseCase());

                case 4: // com.aldano.feature.setting.appsetting.AppSettingViewModel
                // Receives the Application object from provideApplication rather than a plain
                // Context from provideContext. Both are read from the same
                // applicationContextModule. Case 39 also takes the Application form.
                return (T) new AppSettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.appLogRepositoryProvider.get(), singletonCImpl.authRepositoryProvider.get());

                case 5: // com.calverex.smart.scene.home.automation.AutomationListViewModel
                // Seven arguments. The scene-operate delegate comes from the activity-retained
                // parent, and the normal-automation loader and the invalid-automation loader come
                // from viewModelCImpl. ManualListViewModel (case 31) follows the same shape for
                // manual scenes, ending with the same delegate and getWriteSceneListIsEmpty().
                return (T) new AutomationListViewModel(viewModelCImpl.provideLoadNormalAutomationListUseCase(), viewModelCImpl.getLoadNormalAutomationSelectListUseCase(), viewModelCImpl.getLoadNormalManualSelectListUseCase(), viewModelCImpl.provideLoadInvalidAutomationListUseCase(), viewModelCImpl.getLoadRecommendListUseCase(), activityRetainedCImpl.provideSceneOperateViewModelDelegate(), viewModelCImpl.getWriteSceneListIsEmpty());

                case 6: // com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel
                // BizbundleViewModel needs only the panel repository. This is the same
                // panelRepositoryProvider that cases 29, 41 and 53 read.
                return (T) new BizbundleViewModel(singletonCImpl.panelRepositoryProvider.get());

                case 7: // com.aldano.ChannelTalkViewModel
                return (T) new ChannelTalkViewModel(singletonCImpl.accountRepositoryProvider.get());

                case 8: // com.calverex.smart.scene.condition.position.ChooseCityViewModel
                // Combines city lookup by id, condition device list and current location with the
                // application Context. EffectivePeriodViewModel (case 18) and the scene weather
                // detail (case 63) reuse getLocateCityByCityIdUseCase() and
                // getLoadCurrentLocationUseCase().
                return (T) new ChooseCityViewModel(viewModelCImpl.getLocateCityByCityIdUseCase(), viewModelCImpl.getLoadConditionDeviceListUseCase(), viewModelCImpl.getLoadCurrentLocationUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 9: // com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel
                // Takes two manual-list loaders: provideLoadManualListUseCase() and
                // getLoadNormalManualListUseCaseFromRemote(). It also takes the
                // update-edit-action-list use case from viewModelCImpl, not the singleton's
                // update-edit-action one.
                return (T) new ChooseLinkageViewModel(viewModelCImpl.provideLoadManualListUseCase(), viewModelCImpl.provideLoadNormalAutomationListUseCase(), viewModelCImpl.getLoadNormalManualListUseCaseFromRemote(), viewModelCImpl.getLoadNormalManualSelectListUseCase(), viewModelCImpl.provideUpdateEditActionListUseCase(), viewModelCImpl.getLoadEditSceneUseCase());

                case 10: // com.aldano.feature.auth.enter.codesending.CodeSendingViewModel
                return (T) new CodeSendingViewModel(singletonCImpl.getVerificationRepository(), singletonCImpl.countryCodeRepositoryProvider.get(), singletonCImpl.accountRepositoryProvider.get());

                case 11: // com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
                // The condition updater is singleton-level (getUpdateEditConditionUseCase()),
                // while the status-condition updater is per-ViewModel
                // (provideUpdateEditStatusConditionUseCase()). Case 63 takes the same pair.
                return (T) new ConditionDatapointListViewModel(viewModelCImpl.getLoadConditionDeviceDpListByGenreUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.provideUpdateEditStatusConditionUseCase());

                case 12: // com.calverex.smart.scene.construct.guide.ConstructGuideViewModel
                // Ten arguments, including getClearEditSceneUseCase() from the singleton. Cases
                // 34, 44 and 66 take the same clear-edit-scene getter.
                return (T) new ConstructGuideViewModel(viewModelCImpl.getLoadRecommendListUseCase(), viewModelCImpl.getLoadConditionItemUseCase(), viewModelCImpl.getLoadConditionAllUseCase(), viewModelCImpl.getLoadNormalManualListUseCase(), viewModelCImpl.getLoadConditionSupportUseCase(), viewModelCImpl.getLoadSceneCreateLimitUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getClearEditSceneUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 13: // com.aldano.feature.auth.country.screen.CountryPickerViewModel
                return (T) new CountryPickerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.countryCodeRepositoryProvider.get());

                case 14: // com.calverex.smart.scene.action.delay.DelayViewModel
                return (T) new DelayViewModel(viewModelCImpl.getLoadEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase());

                case 15: // com.calverex.smart.scene.device.choose.DeviceChooseViewModel
                // getSceneServiceProvider is a provider field on singletonCImpl, read with .get()
                // like the repository providers. Case 50 is the only other case that uses it.
                return (T) new DeviceChooseViewModel(viewModelCImpl.getLoadDevOptionalListUnderGroupUseCase(), viewModelCImpl.getLoadEditDeviceDetailUseCase(), viewModelCImpl.getLoadDeviceCondListUseCase(), viewModelCImpl.getLoadDeviceRecommendDetailUseCase(), viewModelCImpl.getLoadActionDeviceListUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadDeviceFilterUseCase(), singletonCImpl.getSceneServiceProvider.get());

                case 16: // com.aldano.feature.main.device.DeviceManagementViewModel
                // First of the cases that take the ViewModel's SavedStateHandle, passed here as
                // the leading argument together with homeRepositoryProvider and the Context. Case
                // 43 has exactly the same three arguments.
                return (T) new DeviceManagementViewModel(viewModelCImpl.getSavedStateHandle(), singletonCImpl.homeRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 17: // com.calverex.smart.scene.home.device.DeviceScenesVieModel
                // Takes two list refreshers: getRefreshNormalListByTypeUseCase() per ViewModel,
                // and getRefreshNormalListUC() from the singleton. Cases 48 and 50 call the same
                // singleton refresher.
                return (T) new DeviceScenesVieModel(viewModelCImpl.getLoadDeviceSceneListUseCase(), viewModelCImpl.getRefreshNormalListByTypeUseCase(), singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.provideSceneOperateViewModelDelegate());

                case 18: // com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel
                return (T) new EffectivePeriodViewModel(viewModelCImpl.getLocateCityByCityIdUseCase(), viewModelCImpl.getLoadEffectivePeriodUseCase(), viewModelCImpl.getLoadCurrentLocationUseCase());

                case 19: // com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
                return (T) new ExceptionDetailViewModel(viewModelCImpl.getLoadSceneDetailFromNetOnlyUseCase(), viewModelCImpl.getLoadSceneDetailFromNetUseCase());

                case 20: // com.calverex.smart.scene.home.execute.ExecuteResultViewModel
                // provideLoadSimpleSceneUseCase() comes from the activity-retained parent. Cases
                // 34 and 66 take it as well.
                return (T) new ExecuteResultViewModel(viewModelCImpl.provideLoadExecuteResultUseCase(), activityRetainedCImpl.provideLoadSimpleSceneUseCase(), viewModelCImpl.getLoadPushListUseCase(), viewModelCImpl.getLoadExecuteDetailUseCase());

                case 21: // com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel
                return (T) new GeofencingModeViewModel(singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.getLoadEditSceneUseCase());

                case 22: // com.calverex.smart.scene.construct.extension.IconStyleViewModel
                return (T) new IconStyleViewModel(viewModelCImpl.provideLoadIconStyleUseCase(), viewModelCImpl.getGenerateIconStyleUseCase());

                case 23: // com.calverex.smart.scene.home.invalid.InvalidSceneViewModel
                return (T) new InvalidSceneViewModel(viewModelCImpl.provideLoadInvalidAutomationListUseCase(), viewModelCImpl.provideLoadInvalidManualListUseCase(), viewModelCImpl.getCheckHasNewSceneLogUseCase());

                case 24: // com.aldano.feature.setting.laboratory.LaboratoryViewModel
                // No constructor arguments, so this case reads nothing from any component.
                // LogcatViewerViewModel (case 27) is the same.
                return (T) new LaboratoryViewModel();

                case 25: // com.calverex.smart.scene.action.linkage.LinkageTypeViewModel
                return (T) new LinkageTypeViewModel(viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.provideLoadLinkLightSceneUseCase());

                case 26: // com.calverex.smart.scene.condition.member.LockMemberViewModel
                return (T) new LockMemberViewModel(viewModelCImpl.provideLoadLockDeviceMemberListUseCase(), viewModelCImpl.getLoadLockDeviceUseCase(), viewModelCImpl.getLoadMemberConditionUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase());

                case 27: // com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel
                return (T) new LogcatViewerViewModel();

                case 28: // com.aldano.feature.auth.enter.login.LoginViewModel
                return (T) new LoginViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.countryCodeRepositoryProvider.get(), singletonCImpl.analyticsHelperProvider.get());

                case 29: // com.aldano.feature.main.main.MainTabViewModel
                // The largest constructor among the main-app ViewModels, with fifteen arguments.
                // Provider fields and singletonCImpl getters are mixed: getMessageRepository(),
                // getAppPreferenceRepository() and getSystemRepository() are method calls, while
                // the rest are .get() on provider fields. The Context sits second to last, just
                // before getSystemRepository().
                return (T) new MainTabViewModel(singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.panelRepositoryProvider.get(), singletonCImpl.getMessageRepository(), singletonCImpl.homeContentRepositoryProvider.get(), singletonCImpl.dialogExposureTrackerProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.networkErrorNotifierProvider.get(), singletonCImpl.firebasePerformanceTracerProvider.get(), singletonCImpl.getAppPreferenceRepository(), singletonCImpl.analyticsHelperProvider.get(), singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.countryCodeRepositoryProvider.get(), singletonCImpl.shareRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.getSystemRepository());

                case 30: // com.aldano.MainViewModel
                // Reads the same network manager and network error notifier providers as case 29,
                // and adds the version-check repository.
                return (T) new MainViewModel(singletonCImpl.authRepositoryProvider.get(), singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.getAppPreferenceRepository(), singletonCImpl.versionCheckRepositoryProvider.get(), singletonCImpl.networkManagerProvider.get(), singletonCImpl.networkErrorNotifierProvider.get());

                case 31: // com.calverex.smart.scene.home.manual.ManualListViewModel
                return (T) new ManualListViewModel(viewModelCImpl.provideLoadManualListUseCase(), viewModelCImpl.provideLoadManualSceneStatusUseCase(), viewModelCImpl.getLoadNormalManualListUseCaseFromRemote(), viewModelCImpl.provideLoadInvalidManualListUseCase(), activityRetainedCImpl.provideSceneOperateViewModelDelegate(), viewModelCImpl.getLoadRecommendListUseCase(), viewModelCImpl.getWriteSceneListIsEmpty());

                case 32: // com.calverex.smart.scene.action.push.MessagePushViewModel
                return (T) new MessagePushViewModel(viewModelCImpl.getLoadSmsPushUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.getLoadMobilePushUseCase(), viewModelCImpl.getLoadPushSettingUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadMobileStatusUseCase(), viewModelCImpl.getLoadSmsStatusUseCase());

                case 33: // com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel
                // Only argument is the MFA repository, obtained through a singletonCImpl getter
                // method rather than a provider field.
                return (T) new MfaVerificationViewModel(singletonCImpl.getMfaRepository());

                case 34: // com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
                // Thirty-one arguments in a fixed order. Case 66 repeats the first twenty-five in
                // the same positions and ends with the same four. It inserts six gateway-related
                // arguments before them, so edits to shared parameters have to be made in both
                // cases.
                return (T) new NormalSceneDetailViewModel(viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), viewModelCImpl.getSaveSceneUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.getLoadLocalSceneDetailUseCase(), viewModelCImpl.getLoadNormalManualListUseCase(), viewModelCImpl.getLoadConditionAllUseCase(), viewModelCImpl.getDeleteSceneUseCase(), viewModelCImpl.getGetEditSceneUseCase(), activityRetainedCImpl.provideLoadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.getLoadConditionItemUseCase(), viewModelCImpl.provideUpdateSceneEffectScopeUseCase(), viewModelCImpl.provideRefreshEditActionsUseCase(), viewModelCImpl.getGenerateIconStyleUseCase(), activityRetainedCImpl.provideSwitchAutomationUseCase(), viewModelCImpl.getRemoveActionUseCase(), viewModelCImpl.getRemoveConditionUseCase(), viewModelCImpl.getLoadEditWeatherConditionUseCase(), viewModelCImpl.getRefreshSceneListUseCase(), viewModelCImpl.getLoadSceneChangeUseCase(), viewModelCImpl.provideLoadIconStyleUseCase(), singletonCImpl.getValidateUC(), viewModelCImpl.getLoadSecuritySwitchUseCase(), viewModelCImpl.getRefreshExtendActionsUseCase(), viewModelCImpl.getLoadConditionSupportUseCase(), viewModelCImpl.getRefreshSecuritySwitchUseCase(), viewModelCImpl.getLoadSceneAllListUseCase(), viewModelCImpl.getLoadSceneRecommendUseCase());

                case 35: // com.calverex.smart.scene.home.offline.OfflineDeviceListModel
                return (T) new OfflineDeviceListModel(viewModelCImpl.provideLoadLockDeviceListUseCase());

                case 36: // com.aldano.feature.setting.passwordchange.PasswordChangeViewModel
                return (T) new PasswordChangeViewModel(singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.getVerificationRepository());

                case 37: // com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel
                return (T) new PasswordCheckViewModel(singletonCImpl.accountRepositoryProvider.get());

                case 38: // com.aldano.feature.auth.enter.password.PasswordViewModel
                return (T) new PasswordViewModel(singletonCImpl.authRepositoryProvider.get());

                case 39: // com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel
                // Gets the share repository through getShareRepositoryImpl(), while cases 29, 55,
                // 56 and 57 use shareRepositoryProvider.get(). Case 40 uses the same accessor as
                // this case.
                return (T) new PersonalInformationSettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.getShareRepositoryImpl(), singletonCImpl.getAppPreferenceRepository());

                case 40: // com.aldano.feature.main.postsignup.PostSignupViewModel
                return (T) new PostSignupViewModel(singletonCImpl.getAppPreferenceRepository(), singletonCImpl.getShareRepositoryImpl(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 41: // com.aldano.feature.main.profile.ProfileViewModel
                return (T) new ProfileViewModel(singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.panelRepositoryProvider.get(), singletonCImpl.getMessageRepository(), singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.networkManagerProvider.get());

                case 42: // com.aldano.feature.setting.profile.ProfileViewModel
                // Fully qualified because the simple name ProfileViewModel already refers to the
                // main.profile type built by case 41.
                return (T) new com.aldano.feature.setting.profile.ProfileViewModel(singletonCImpl.accountRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 43: // com.aldano.feature.main.scene.management.RecipeManagementViewModel
                return (T) new RecipeManagementViewModel(viewModelCImpl.getSavedStateHandle(), singletonCImpl.homeRepositoryProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 44: // com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel
                // Sixteen arguments. It is one of the callers of
                // singletonCImpl.getUnifiedRefreshRecommendAllUC(), along with cases 45, 46 and
                // 50.
                return (T) new RecommendDetailViewModel(viewModelCImpl.getLoadOfflineDeviceUseCase(), viewModelCImpl.getLoadRecommendDetailUseCase(), viewModelCImpl.getLoadRecommendConfigUseCase(), viewModelCImpl.getLoadSmsPushUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), viewModelCImpl.getLoadOemProductUrlUseCase(), viewModelCImpl.getLoadProductUrlUseCase(), viewModelCImpl.getLoadMobileStatusUseCase(), viewModelCImpl.getLoadSmsStatusUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadNormalManualListUseCase(), singletonCImpl.getClearEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.getLoadEditWeatherConditionUseCase(), viewModelCImpl.getRefreshExtendActionsUseCase());

                case 45: // com.calverex.smart.scene.recommend.list.RecommendListViewModel
                return (T) new RecommendListViewModel(viewModelCImpl.getLoadRecommendListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC());

                case 46: // com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
                // Only case that passes a coroutine dispatcher. It comes from
                // AppModule_ProvidesIoDispatcherFactory applied to singletonCImpl.appModule and is
                // the last argument.
                return (T) new SceneDashboardDPCViewModel(viewModelCImpl.getLoadDashboardNormalManualListUseCase(), viewModelCImpl.getRefreshNormalListByTypeUseCase(), viewModelCImpl.getLoadDashboardRecommendUseCase(), viewModelCImpl.getLoadDashboardStatusUseCase(), viewModelCImpl.getLoadRecommendDetailUseCase(), viewModelCImpl.getLoadDashboardRecommendConfig(), viewModelCImpl.getRefreshRecommendListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), activityRetainedCImpl.provideSceneOperateViewModelDelegate(), viewModelCImpl.provideWriteDashboardRecommendConfig(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));

                case 47: // com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel
                // Shares its recommend, status and config loaders and its config writer with case
                // 46. Unlike case 46, it takes no dispatcher and no recommend detail loader.
                return (T) new SceneDashboardViewModel(viewModelCImpl.provideLoadManualListUseCase(), viewModelCImpl.getLoadNormalManualListUseCaseFromRemote(), viewModelCImpl.getLoadDashboardRecommendUseCase(), viewModelCImpl.getLoadDashboardStatusUseCase(), viewModelCImpl.getLoadDashboardRecommendConfig(), viewModelCImpl.getRefreshRecommendListUseCase(), activityRetainedCImpl.provideSceneOperateViewModelDelegate(), viewModelCImpl.provideWriteDashboardRecommendConfig());

                case 48: // com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel
                return (T) new SceneDashboardWholeHouseViewModel(singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.provideSceneOperateViewModelDelegate());

                case 49: // com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel
                return (T) new SceneExtensionInfoViewModel(viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.provideUpdateSceneEffectScopeUseCase(), viewModelCImpl.getGenerateIconStyleUseCase(), viewModelCImpl.provideLoadIconStyleUseCase());

                case 50: // com.calverex.smart.scene.home.tab.SceneHomeViewModel
                // The only case not built by calling the constructor directly.
                // SceneHomeViewModel_Factory.newInstance creates the object from twelve arguments.
                // The object then goes through viewModelCImpl.injectSceneHomeViewModel, and that
                // call's return value is what get() returns, so the instance is not handed out
                // before this step runs.
                return (T) viewModelCImpl.injectSceneHomeViewModel(SceneHomeViewModel_Factory.newInstance(singletonCImpl.getRefreshNormalListUC(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), singletonCImpl.getSwitchDbAutomationUC(), viewModelCImpl.getDeleteDbSceneUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.getLoadSceneHomeTabUseCase(), viewModelCImpl.getLoadHomeSceneListUseCase(), viewModelCImpl.getLoadSceneTabStateUseCase(), viewModelCImpl.getLoadSceneHomeConfigUseCase(), viewModelCImpl.getLoadSceneCountUseCase(), singletonCImpl.getSceneServiceProvider.get(), viewModelCImpl.provideSceneHomeDataUseCase()));

                case 51: // com.calverex.smart.scene.record.list.SceneLogsViewModel
                return (T) new SceneLogsViewModel(viewModelCImpl.getSceneLogDetailWithEventIdUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.getSceneLogDetailListUseCase());

                case 52: // com.calverex.smart.scene.home.sort.SceneSortViewModel
                // Nine arguments. It is the only case here that takes provideSortActionsUseCase()
                // and getSaveSceneSortUseCase(), and it shares getValidateUC() from the singleton
                // with cases 34 and 66.
                return (T) new SceneSortViewModel(viewModelCImpl.provideLoadManualListUseCase(), viewModelCImpl.provideLoadNormalAutomationListUseCase(), viewModelCImpl.getLoadNormalManualListUseCaseFromRemote(), viewModelCImpl.getLoadNormalManualSelectListUseCase(), viewModelCImpl.provideSortActionsUseCase(), singletonCImpl.getValidateUC(), viewModelCImpl.getGetEditSceneUseCase(), viewModelCImpl.getCheckHasNewSceneLogUseCase(), viewModelCImpl.getSaveSceneSortUseCase());

                case 53: // com.aldano.feature.setting.setting.SettingViewModel
                // The Context is the first argument here, unlike most cases, which pass it last.
                // It is followed by six singleton dependencies, including errorPresenterProvider,
                // which case 2 also reads.
                return (T) new SettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.authRepositoryProvider.get(), singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.panelRepositoryProvider.get(), singletonCImpl.analyticsHelperProvider.get(), singletonCImpl.errorPresenterProvider.get());

                case 54: // com.aldano.SettingsTermsViewModel
                return (T) new SettingsTermsViewModel(singletonCImpl.accountRepositoryProvider.get());

                case 55: // com.aldano.feature.main.share.SharedDeviceDetailViewModel
                return (T) new SharedDeviceDetailViewModel(viewModelCImpl.getSavedStateHandle(), singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.shareRepositoryProvider.get());

                case 56: // com.aldano.feature.main.share.SharedDeviceListViewModel
                return (T) new SharedDeviceListViewModel(singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.shareRepositoryProvider.get());

                case 57: // com.aldano.feature.main.share.SharedMemberNameEditViewModel
                return (T) new SharedMemberNameEditViewModel(viewModelCImpl.getSavedStateHandle(), singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.shareRepositoryProvider.get());

                case 58: // com.aldano.feature.main.store.StoreViewModel
                // Receives both store URLs each time it is built. The KR URL comes from the static
                // StoreModule_ProvideStoreKrUrlFactory.provideStoreKrUrl(), and the global URL
                // comes from StoreModule.INSTANCE.provideStoreGlobalUrl().
                return (T) new StoreViewModel(singletonCImpl.accountRepositoryProvider.get(), StoreModule_ProvideStoreKrUrlFactory.provideStoreKrUrl(), StoreModule.INSTANCE.provideStoreGlobalUrl());

                case 59: // com.calverex.smart.scene.condition.timer.TimerViewModel
                return (T) new TimerViewModel(viewModelCImpl.getLoadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                case 60: // com.aldano.feature.setting.timezone.TimezonePickerViewModel
                return (T) new TimezonePickerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountRepositoryProvider.get());

                case 61: // com.aldano.feature.auth.enter.verification.VerificationViewModel
                return (T) new VerificationViewModel(singletonCImpl.getVerificationRepository(), singletonCImpl.accountRepositoryProvider.get(), singletonCImpl.countryCodeRepositoryProvider.get());

                case 62: // com.aldano.feature.main.weather.WeatherDetailViewModel
                return (T) new WeatherDetailViewModel(viewModelCImpl.getSavedStateHandle(), singletonCImpl.homeRepositoryProvider.get(), singletonCImpl.accountRepositoryProvider.get());

                case 63: // com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel
                // Fully qualified because WeatherDetailViewModel already names the
                // com.aldano.feature.main.weather type built by case 62. This one gets city,
                // location and weather loaders plus both condition updaters.
                return (T) new com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel(viewModelCImpl.getLocateCityByCityIdUseCase(), viewModelCImpl.getLoadWeatherDetailUseCase(), viewModelCImpl.getLoadEditWeatherDetailUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.provideUpdateEditStatusConditionUseCase(), viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadEditStatusConditionsUseCase(), viewModelCImpl.getLoadCurrentLocationUseCase());

                case 64: // com.calverex.smart.scene.condition.weather.WeatherListViewModel
                return (T) new WeatherListViewModel(viewModelCImpl.getLoadWeatherListUseCase(), viewModelCImpl.getLoadEditSceneUseCase());

                case 65: // com.aldano.core.repository.whitelist.WhitelistViewModel
                return (T) new WhitelistViewModel(singletonCImpl.whitelistRepositoryProvider.get());

                case 66: // com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel
                // Thirty-five arguments. It matches case 34 in its first twenty-five, then adds
                // the scene tab icon loader, the singleton's
                // getValidateSceneWithoutGatewayUseCase(), the gateway status loader and
                // getDeleteDbSceneUseCase(), which case 50 also takes, before the shared closing
                // arguments.
                return (T) new WithoutGatewaySceneDetailViewModel(viewModelCImpl.getLoadEditSceneUseCase(), viewModelCImpl.getLoadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), viewModelCImpl.getSaveSceneUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.getLoadLocalSceneDetailUseCase(), viewModelCImpl.getLoadNormalManualListUseCase(), viewModelCImpl.getLoadConditionAllUseCase(), viewModelCImpl.getDeleteSceneUseCase(), viewModelCImpl.getGetEditSceneUseCase(), activityRetainedCImpl.provideLoadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.getLoadConditionItemUseCase(), viewModelCImpl.provideUpdateSceneEffectScopeUseCase(), viewModelCImpl.provideRefreshEditActionsUseCase(), viewModelCImpl.getGenerateIconStyleUseCase(), activityRetainedCImpl.provideSwitchAutomationUseCase(), viewModelCImpl.getRemoveActionUseCase(), viewModelCImpl.getRemoveConditionUseCase(), viewModelCImpl.getLoadEditWeatherConditionUseCase(), viewModelCImpl.getRefreshSceneListUseCase(), viewModelCImpl.getLoadSceneChangeUseCase(), viewModelCImpl.provideLoadIconStyleUseCase(), singletonCImpl.getValidateUC(), viewModelCImpl.getLoadSceneTabIconMore(), singletonCImpl.getValidateSceneWithoutGatewayUseCase(), viewModelCImpl.getLoadSecuritySwitchUseCase(), viewModelCImpl.getLoadGatewayStatusUseCase(), viewModelCImpl.getDeleteDbSceneUseCase(), viewModelCImpl.getRefreshExtendActionsUseCase(), viewModelCImpl.getLoadConditionSupportUseCase(), viewModelCImpl.getRefreshSecuritySwitchUseCase(), viewModelCImpl.getLoadSceneAllListUseCase(), viewModelCImpl.getLoadSceneRecommendUseCase());

                // Reached by any id not listed above. It throws AssertionError with the offending
                // id as its detail message instead of returning null.
                default: throw new AssertionError(id);
              }
            }
          }
    }
}
