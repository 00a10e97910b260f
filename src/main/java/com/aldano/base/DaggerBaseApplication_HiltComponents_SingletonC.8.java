/*
 * Maps each screen's view-model class to a factory and builds the scene and weather use cases
 * those view models depend on. ViewModelCImpl keeps one provider field per view model and exposes
 * them through getHiltViewModelMap, keyed by fully qualified class name. Each use-case method asks
 * the shared singletonCImpl for a repository provider, unwraps it with get(), and pairs the result
 * with an IO dispatcher from the app module. Because every use-case method constructs a fresh
 * object, callers receive a new use case on every call even when the repository behind it is
 * shared.
 */
package com.aldano.base;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.aldano.ChannelTalkViewModel;
import com.aldano.MainViewModel;
import com.aldano.SettingsTermsViewModel;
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
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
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
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Outer holder type whose nested ViewModelCImpl reaches the application-wide graph only through
 * the static accessors on SingletonCImpl, never through instance fields of this class.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {
  /**
   * View-model-level component: it owns the provider fields that the map below exposes, plus
   * factory methods for use cases. It depends on singletonCImpl for every repository and for the
   * app module, so it cannot produce anything until that reference is set.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    /**
     * Back-reference to the application-wide graph; every use-case method below passes it to a
     * static SingletonCImpl accessor, so a null here would make each of those methods throw a
     * NullPointerException.
     */
    public final DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl singletonCImpl;

    /**
     * Each provider field below is read, not assigned, in this class; getHiltViewModelMap copies
     * every field into the map, so all 67 must hold providers before the map is built.
     */
    public Provider<AccountDeleteConfirmViewModel> accountDeleteConfirmViewModelProvider;

    public Provider<AccountDeleteViewModel> accountDeleteViewModelProvider;

    public Provider<AccountViewModel> accountViewModelProvider;

    public Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

    public Provider<AppSettingViewModel> appSettingViewModelProvider;

    public Provider<AutomationListViewModel> automationListViewModelProvider;

    public Provider<BizbundleViewModel> bizbundleViewModelProvider;

    public Provider<ChannelTalkViewModel> channelTalkViewModelProvider;

    public Provider<ChooseCityViewModel> chooseCityViewModelProvider;

    public Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

    public Provider<CodeSendingViewModel> codeSendingViewModelProvider;

    public Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

    public Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

    public Provider<CountryPickerViewModel> countryPickerViewModelProvider;

    public Provider<DelayViewModel> delayViewModelProvider;

    public Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

    public Provider<DeviceManagementViewModel> deviceManagementViewModelProvider;

    public Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

    public Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

    public Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

    public Provider<ExecuteResultViewModel> executeResultViewModelProvider;

    public Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

    public Provider<IconStyleViewModel> iconStyleViewModelProvider;

    public Provider<InvalidSceneViewModel> invalidSceneViewModelProvider;

    public Provider<LaboratoryViewModel> laboratoryViewModelProvider;

    public Provider<LinkageTypeViewModel> linkageTypeViewModelProvider;

    public Provider<LockMemberViewModel> lockMemberViewModelProvider;

    public Provider<LogcatViewerViewModel> logcatViewerViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    public Provider<MainTabViewModel> mainTabViewModelProvider;

    public Provider<MainViewModel> mainViewModelProvider;

    public Provider<ManualListViewModel> manualListViewModelProvider;

    public Provider<MessagePushViewModel> messagePushViewModelProvider;

    public Provider<MfaVerificationViewModel> mfaVerificationViewModelProvider;

    public Provider<NormalSceneDetailViewModel> normalSceneDetailViewModelProvider;

    public Provider<OfflineDeviceListModel> offlineDeviceListModelProvider;

    public Provider<PasswordChangeViewModel> passwordChangeViewModelProvider;

    public Provider<PasswordCheckViewModel> passwordCheckViewModelProvider;

    public Provider<PasswordViewModel> passwordViewModelProvider;

    public Provider<PersonalInformationSettingViewModel> personalInformationSettingViewModelProvider;

    public Provider<PostSignupViewModel> postSignupViewModelProvider;

    /**
     * Two unrelated classes share the simple name ProfileViewModel, so this field keeps the plain
     * name while the settings variant below takes a numeric suffix; the map keys tell them apart
     * by package.
     */
    public Provider<ProfileViewModel> profileViewModelProvider;

    /**
     * Settings-package ProfileViewModel, keyed in the map as
     * com.aldano.feature.setting.profile.ProfileViewModel so it never collides with the
     * main-package entry of the same simple name.
     */
    public Provider<com.aldano.feature.setting.profile.ProfileViewModel> profileViewModelProvider2;

    public Provider<RecipeManagementViewModel> recipeManagementViewModelProvider;

    public Provider<RecommendDetailViewModel> recommendDetailViewModelProvider;

    public Provider<RecommendListViewModel> recommendListViewModelProvider;

    public Provider<SceneDashboardDPCViewModel> sceneDashboardDPCViewModelProvider;

    public Provider<SceneDashboardViewModel> sceneDashboardViewModelProvider;

    public Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModelProvider;

    public Provider<SceneExtensionInfoViewModel> sceneExtensionInfoViewModelProvider;

    public Provider<SceneHomeViewModel> sceneHomeViewModelProvider;

    public Provider<SceneLogsViewModel> sceneLogsViewModelProvider;

    public Provider<SceneSortViewModel> sceneSortViewModelProvider;

    public Provider<SettingViewModel> settingViewModelProvider;

    public Provider<SettingsTermsViewModel> settingsTermsViewModelProvider;

    public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModelProvider;

    public Provider<SharedDeviceListViewModel> sharedDeviceListViewModelProvider;

    public Provider<SharedMemberNameEditViewModel> sharedMemberNameEditViewModelProvider;

    public Provider<StoreViewModel> storeViewModelProvider;

    public Provider<TimerViewModel> timerViewModelProvider;

    public Provider<TimezonePickerViewModel> timezonePickerViewModelProvider;

    public Provider<VerificationViewModel> verificationViewModelProvider;

    /**
     * Same pattern as the profile pair: the main-feature WeatherDetailViewModel keeps the plain
     * field name and the scene-condition one below is suffixed with 2.
     */
    public Provider<WeatherDetailViewModel> weatherDetailViewModelProvider;

    /**
     * Scene-condition WeatherDetailViewModel; its map key includes the weather.detail package,
     * which keeps it distinct from com.aldano.feature.main.weather.WeatherDetailViewModel.
     */
    public Provider<com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel> weatherDetailViewModelProvider2;

    public Provider<WeatherListViewModel> weatherListViewModelProvider;

    public Provider<WhitelistViewModel> whitelistViewModelProvider;

    public Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

    /**
     * Suppression covers the raw Provider casts below, which let a provider of a concrete view
     * model be stored where a provider of ViewModel is expected without a compile-time type check.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Builds an immutable map from fully qualified class name to provider, so a lookup by
      // Class.getName() of a view model finds its factory; for example, the key
      // com.aldano.MainViewModel returns mainViewModelProvider. The expected size of 67 matches
      // the 67 put calls, one per provider field, so the builder is presized to hold them all.
      // Guava's ImmutableMap rejects null values, so every field must already be assigned when
      // this runs. Entries go in alphabetical order of simple class name, and ImmutableMap keeps
      // that insertion order when iterated. Adding a view model means adding a field, a put call
      // here and raising the expected size.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(67).put("com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel", ((Provider) (accountDeleteConfirmViewModelProvider))).put("com.aldano.feature.setting.accountdelete.AccountDeleteViewModel", ((Provider) (accountDeleteViewModelProvider))).put("com.aldano.feature.setting.account.AccountViewModel", ((Provider) (accountViewModelProvider))).put("com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel", ((Provider) (actionDatapointListViewModelProvider))).put("com.aldano.feature.setting.appsetting.AppSettingViewModel", ((Provider) (appSettingViewModelProvider))).put("com.calverex.smart.scene.home.automation.AutomationListViewModel", ((Provider) (automationListViewModelProvider))).put("com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel", ((Provider) (bizbundleViewModelProvider))).put("com.aldano.ChannelTalkViewModel", ((Provider) (channelTalkViewModelProvider))).put("com.calverex.smart.scene.condition.position.ChooseCityViewModel", ((Provider) (chooseCityViewModelProvider))).put("com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel", ((Provider) (chooseLinkageViewModelProvider))).put("com.aldano.feature.auth.enter.codesending.CodeSendingViewModel", ((Provider) (codeSendingViewModelProvider))).put("com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel", ((Provider) (conditionDatapointListViewModelProvider))).put("com.calverex.smart.scene.construct.guide.ConstructGuideViewModel", ((Provider) (constructGuideViewModelProvider))).put("com.aldano.feature.auth.country.screen.CountryPickerViewModel", ((Provider) (countryPickerViewModelProvider))).put("com.calverex.smart.scene.action.delay.DelayViewModel", ((Provider) (delayViewModelProvider))).put("com.calverex.smart.scene.device.choose.DeviceChooseViewModel", ((Provider) (deviceChooseViewModelProvider))).put("com.aldano.feature.main.device.DeviceManagementViewModel", ((Provider) (deviceManagementViewModelProvider))).put("com.calverex.smart.scene.home.device.DeviceScenesVieModel", ((Provider) (deviceScenesVieModelProvider))).put("com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel", ((Provider) (effectivePeriodViewModelProvider))).put("com.calverex.smart.scene.record.exception.ExceptionDetailViewModel", ((Provider) (exceptionDetailViewModelProvider))).put("com.calverex.smart.scene.home.execute.ExecuteResultViewModel", ((Provider) (executeResultViewModelProvider))).put("com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel", ((Provider) (geofencingModeViewModelProvider))).put("com.calverex.smart.scene.construct.extension.IconStyleViewModel", ((Provider) (iconStyleViewModelProvider))).put("com.calverex.smart.scene.home.invalid.InvalidSceneViewModel", ((Provider) (invalidSceneViewModelProvider))).put("com.aldano.feature.setting.laboratory.LaboratoryViewModel", ((Provider) (laboratoryViewModelProvider))).put("com.calverex.smart.scene.action.linkage.LinkageTypeViewModel", ((Provider) (linkageTypeViewModelProvider))).put("com.calverex.smart.scene.condition.member.LockMemberViewModel", ((Provider) (lockMemberViewModelProvider))).put("com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel", ((Provider) (logcatViewerViewModelProvider))).put("com.aldano.feature.auth.enter.login.LoginViewModel", ((Provider) (loginViewModelProvider))).put("com.aldano.feature.main.main.MainTabViewModel", ((Provider) (mainTabViewModelProvider))).put("com.aldano.MainViewModel", ((Provider) (mainViewModelProvider))).put("com.calverex.smart.scene.home.manual.ManualListViewModel", ((Provider) (manualListViewModelProvider))).put("com.calverex.smart.scene.action.push.MessagePushViewModel", ((Provider) (messagePushViewModelProvider))).put("com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel", ((Provider) (mfaVerificationViewModelProvider))).put("com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel", ((Provider) (normalSceneDetailViewModelProvider))).put("com.calverex.smart.scene.home.offline.OfflineDeviceListModel", ((Provider) (offlineDeviceListModelProvider))).put("com.aldano.feature.setting.passwordchange.PasswordChangeViewModel", ((Provider) (passwordChangeViewModelProvider))).put("com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel", ((Provider) (passwordCheckViewModelProvider))).put("com.aldano.feature.auth.enter.password.PasswordViewModel", ((Provider) (passwordViewModelProvider))).put("com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel", ((Provider) (personalInformationSettingViewModelProvider))).put("com.aldano.feature.main.postsignup.PostSignupViewModel", ((Provider) (postSignupViewModelProvider))).put("com.aldano.feature.main.profile.ProfileViewModel", ((Provider) (profileViewModelProvider))).put("com.aldano.feature.setting.profile.ProfileViewModel", ((Provider) (profileViewModelProvider2))).put("com.aldano.feature.main.scene.management.RecipeManagementViewModel", ((Provider) (recipeManagementViewModelProvider))).put("com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel", ((Provider) (recommendDetailViewModelProvider))).put("com.calverex.smart.scene.recommend.list.RecommendListViewModel", ((Provider) (recommendListViewModelProvider))).put("com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel", ((Provider) (sceneDashboardDPCViewModelProvider))).put("com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel", ((Provider) (sceneDashboardViewModelProvider))).put("com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel", ((Provider) (sceneDashboardWholeHouseViewModelProvider))).put("com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel", ((Provider) (sceneExtensionInfoViewModelProvider))).put("com.calverex.smart.scene.home.tab.SceneHomeViewModel", ((Provider) (sceneHomeViewModelProvider))).put("com.calverex.smart.scene.record.list.SceneLogsViewModel", ((Provider) (sceneLogsViewModelProvider))).put("com.calverex.smart.scene.home.sort.SceneSortViewModel", ((Provider) (sceneSortViewModelProvider))).put("com.aldano.feature.setting.setting.SettingViewModel", ((Provider) (settingViewModelProvider))).put("com.aldano.SettingsTermsViewModel", ((Provider) (settingsTermsViewModelProvider))).put("com.aldano.feature.main.share.SharedDeviceDetailViewModel", ((Provider) (sharedDeviceDetailViewModelProvider))).put("com.aldano.feature.main.share.SharedDeviceListViewModel", ((Provider) (sharedDeviceListViewModelProvider))).put("com.aldano.feature.main.share.SharedMemberNameEditViewModel", ((Provider) (sharedMemberNameEditViewModelProvider))).put("com.aldano.feature.main.store.StoreViewModel", ((Provider) (storeViewModelProvider))).put("com.calverex.smart.scene.condition.timer.TimerViewModel", ((Provider) (timerViewModelProvider))).put("com.aldano.feature.setting.timezone.TimezonePickerViewModel", ((Provider) (timezonePickerViewModelProvider))).put("com.aldano.feature.auth.enter.verification.VerificationViewModel", ((Provider) (verificationViewModelProvider))).put("com.aldano.feature.main.weather.WeatherDetailViewModel", ((Provider) (weatherDetailViewModelProvider))).put("com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel", ((Provider) (weatherDetailViewModelProvider2))).put("com.calverex.smart.scene.condition.weather.WeatherListViewModel", ((Provider) (weatherListViewModelProvider))).put("com.aldano.core.repository.whitelist.WhitelistViewModel", ((Provider) (whitelistViewModelProvider))).put("com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel", ((Provider) (withoutGatewaySceneDetailViewModelProvider))).a();
    }

    /**
     * Returns a new LoadConditionDeviceListUseCase on each call. The DeviceRepository comes from
     * SingletonCImpl.getDeviceRepository2 and is unwrapped with get(); the cast narrows that
     * object to the constructor's parameter type, so a binding of the wrong type would fail with
     * ClassCastException here at call time. The dispatcher comes from providesIoDispatcher applied
     * to the app module held by singletonCImpl.
     */
    public final LoadConditionDeviceListUseCase loadConditionDeviceListUseCase() {
      return new LoadConditionDeviceListUseCase((DeviceRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getDeviceRepository2(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Builds a LoadWeatherDetailUseCase over the ConditionRepository from getConditionRepository.
     * The same accessor also feeds the condition-item, weather-list, city-by-id,
     * city-by-coordinate and device-condition-list use cases, so six use-case methods here share
     * one repository source; changing that binding changes all six.
     */
    public final LoadWeatherDetailUseCase loadWeatherDetailUseCase() {
      return new LoadWeatherDetailUseCase((ConditionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getConditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Fresh LoadConditionItemUseCase per call, built from the same ConditionRepository accessor as
     * the weather use cases and the common IO dispatcher; nothing is cached in this class, so two
     * calls yield two distinct use-case objects.
     */
    public final LoadConditionItemUseCase loadConditionItemUseCase() {
      return new LoadConditionItemUseCase((ConditionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getConditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Constructs LoadWeatherListUseCase with the ConditionRepository and the IO dispatcher;
     * argument order matters because the constructor takes the repository first and the dispatcher
     * second, as in every method here.
     */
    public final LoadWeatherListUseCase loadWeatherListUseCase() {
      return new LoadWeatherListUseCase((ConditionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getConditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Creates LoadDashboardNormalManualListUseCase over the SceneRepository from
     * getSceneRepositoryProvider. That accessor also backs modifyRoomsBatchSceneUseCase and
     * refreshNormalListByTypeUseCase, so the three scene use cases read from the same repository
     * provider.
     */
    public final LoadDashboardNormalManualListUseCase loadDashboardNormalManualListUseCase() {
      return new LoadDashboardNormalManualListUseCase((SceneRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Builds LocateCityByCityIdUseCase from the condition repository; despite its extension
     * package it draws on getConditionRepository, the same source as locateCityByCoordinateUseCase
     * below.
     */
    public final LocateCityByCityIdUseCase locateCityByCityIdUseCase() {
      return new LocateCityByCityIdUseCase((ConditionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getConditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * The only method here that passes a PreferenceStorage instead of a repository; it is obtained
     * from getPreferenceStorage and cast before being handed to LoadDashboardRecommendConfig
     * together with the IO dispatcher.
     */
    public final LoadDashboardRecommendConfig loadDashboardRecommendConfig() {
      return new LoadDashboardRecommendConfig((PreferenceStorage) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getPreferenceStorage(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Returns a new LocateCityByCoordinateUseCase; the repository comes from
     * getConditionRepository and the dispatcher from providesIoDispatcher, each fetched again on
     * every call rather than stored in a field.
     */
    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
      return new LocateCityByCoordinateUseCase((ConditionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getConditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Builds LoadDashboardRecommendUseCase from getRecommendRepositoryProvider;
     * loadDeviceRecommendDetailUseCase uses that same accessor, so both recommend use cases work
     * against one repository source.
     */
    public final LoadDashboardRecommendUseCase loadDashboardRecommendUseCase() {
      return new LoadDashboardRecommendUseCase((RecommendRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getRecommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Constructs ModifyRoomsBatchSceneUseCase over the shared SceneRepository accessor and the IO
     * dispatcher; a new instance is produced on each call.
     */
    public final ModifyRoomsBatchSceneUseCase modifyRoomsBatchSceneUseCase() {
      return new ModifyRoomsBatchSceneUseCase((SceneRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Second consumer of getDeviceRepository2 after loadConditionDeviceListUseCase; both
     * device-list use cases therefore depend on whichever DeviceRepository that accessor provides.
     */
    public final LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase() {
      return new LoadDevOptionalListUnderGroupUseCase((DeviceRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getDeviceRepository2(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Method name and returned type differ in spelling: it returns NameUpdateEventUserCase, built
     * from the EditSceneRepository that getEditSceneRepository2 provides; this is the only method
     * here that reads that accessor.
     */
    public final NameUpdateEventUserCase nameUpdateEventUseCase() {
      return new NameUpdateEventUserCase((EditSceneRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getEditSceneRepository2(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Returns a LoadDeviceCondListUseCase built on the ConditionRepository; it is the sixth method
     * that draws on getConditionRepository, alongside the weather and city use cases above.
     */
    public final LoadDeviceCondListUseCase loadDeviceCondListUseCase() {
      return new LoadDeviceCondListUseCase((ConditionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getConditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Builds RefreshExtendActionsUseCase from the ActionRepository returned by
     * getActionRepository; this is the only use case here that works on the action repository.
     */
    public final RefreshExtendActionsUseCase refreshExtendActionsUseCase() {
      return new RefreshExtendActionsUseCase((ActionRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getActionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Constructs LoadDeviceRecommendDetailUseCase with the same RecommendRepository accessor as
     * the dashboard recommend use case and the IO dispatcher from the app module.
     */
    public final LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase() {
      return new LoadDeviceRecommendDetailUseCase((RecommendRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getRecommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }

    /**
     * Final scene use case: RefreshNormalListByTypeUseCase shares getSceneRepositoryProvider with
     * the dashboard manual list and batch room use cases, and like every method here it creates a
     * new instance per call.
     */
    public final RefreshNormalListByTypeUseCase refreshNormalListByTypeUseCase() {
      return new RefreshNormalListByTypeUseCase((SceneRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAppModule(singletonCImpl)));
    }
  }
}
