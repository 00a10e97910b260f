/*
 * Builds the view models and use cases for the view-model-scoped component of a Hilt application,
 * using Dagger. ViewModelCImpl holds one Provider field per view model type, the SavedStateHandle
 * for its view model, and final links to its parent components. Each use-case factory builds a new
 * use case on every call. It takes a repository from a provider on the singleton component and, in
 * most cases, an IO dispatcher from that component's AppModule. The static access methods pass
 * calls through to those factories, so code holding only a ViewModelCImpl reference can reach
 * them. Every factory reads singletonCImpl, so that field must be set before any use case is
 * requested.
 */
package com.aldano.base;
import androidx.lifecycle.SavedStateHandle;
import com.aldano.ChannelTalkViewModel;
import com.aldano.SettingsTermsViewModel;
import com.aldano.core.repository.whitelist.WhitelistViewModel;
import com.aldano.feature.auth.country.screen.CountryPickerViewModel;
import com.aldano.feature.auth.enter.codesending.CodeSendingViewModel;
import com.aldano.feature.auth.enter.verification.VerificationViewModel;
import com.aldano.feature.main.device.DeviceManagementViewModel;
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
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel;
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel;
import com.aldano.feature.setting.setting.SettingViewModel;
import com.aldano.feature.setting.timezone.TimezonePickerViewModel;
import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSupportAction;
import com.calverex.smart.scene.core.domain.action.RefreshExtendActionsUseCase;
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadDeviceCondListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * The outer container class for the singleton component's nested parts. Its only member here is
 * ViewModelCImpl, which is static and so holds no hidden reference to an outer instance. Parent
 * components are passed in through its own final fields instead.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

  /**
   * Gives one view model its dependencies. Repositories and the dispatcher come from the shared
   * singleton component, while the SavedStateHandle belongs to this component alone. Use cases are
   * not cached in fields. Two callers asking for the same use case get two separate objects,
   * although any repository behind them comes from the same singleton provider.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    /**
     * Each view model type has its own public, non-final Provider field with no initializer. A
     * field stays null until something assigns it, and calling get on an unassigned one throws a
     * NullPointerException. The fields are declared in no particular order, so a new one can be
     * added anywhere without affecting the others.
     */
    public Provider<PersonalInformationSettingViewModel> personalInformationSettingViewModelProvider;

    public Provider<PostSignupViewModel> postSignupViewModelProvider;

    public Provider<ProfileViewModel> profileViewModelProvider;

    /**
     * The suffix 2 and the fully qualified type are needed because two different classes share the
     * simple name ProfileViewModel. This field is for the one in
     * com.aldano.feature.setting.profile; profileViewModelProvider is for the imported one in
     * com.aldano.feature.main.profile. A provider assigned to the wrong field would fail to
     * compile because the generic types differ.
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

    public Provider<AccountDeleteConfirmViewModel> accountDeleteConfirmViewModelProvider;

    public Provider<SceneSortViewModel> sceneSortViewModelProvider;

    public Provider<AccountDeleteViewModel> accountDeleteViewModelProvider;

    public Provider<SettingViewModel> settingViewModelProvider;

    public Provider<AccountViewModel> accountViewModelProvider;

    public Provider<SettingsTermsViewModel> settingsTermsViewModelProvider;

    public Provider<ActionDatapointListViewModel> actionDatapointListViewModelProvider;

    public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModelProvider;

    public Provider<AppSettingViewModel> appSettingViewModelProvider;

    public Provider<SharedDeviceListViewModel> sharedDeviceListViewModelProvider;

    public Provider<AutomationListViewModel> automationListViewModelProvider;

    public Provider<SharedMemberNameEditViewModel> sharedMemberNameEditViewModelProvider;

    public Provider<BizbundleViewModel> bizbundleViewModelProvider;

    public Provider<StoreViewModel> storeViewModelProvider;

    public Provider<ChannelTalkViewModel> channelTalkViewModelProvider;

    public Provider<TimerViewModel> timerViewModelProvider;

    public Provider<ChooseCityViewModel> chooseCityViewModelProvider;

    public Provider<TimezonePickerViewModel> timezonePickerViewModelProvider;

    public Provider<ChooseLinkageViewModel> chooseLinkageViewModelProvider;

    public Provider<VerificationViewModel> verificationViewModelProvider;

    public Provider<CodeSendingViewModel> codeSendingViewModelProvider;

    /**
     * Here the numbering runs the other way from the ProfileViewModel pair. This suffixed field
     * holds the imported com.aldano.feature.main.weather.WeatherDetailViewModel. The field without
     * a suffix, below, holds the calverex scene weather detail class. Check the declared type,
     * not the suffix, when wiring either of them.
     */
    public Provider<WeatherDetailViewModel> weatherDetailViewModelProvider2;

    public Provider<ConditionDatapointListViewModel> conditionDatapointListViewModelProvider;

    /**
     * The fully qualified type is needed because the com.aldano.feature.main.weather class with
     * the same simple name is the one that is imported. This field serves the scene condition
     * weather detail screen.
     */
    public Provider<com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel> weatherDetailViewModelProvider;

    public Provider<ConstructGuideViewModel> constructGuideViewModelProvider;

    public Provider<WeatherListViewModel> weatherListViewModelProvider;

    public Provider<CountryPickerViewModel> countryPickerViewModelProvider;

    public Provider<WhitelistViewModel> whitelistViewModelProvider;

    public Provider<DelayViewModel> delayViewModelProvider;

    public Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModelProvider;

    public Provider<DeviceChooseViewModel> deviceChooseViewModelProvider;

    public Provider<DeviceManagementViewModel> deviceManagementViewModelProvider;

    public Provider<DeviceScenesVieModel> deviceScenesVieModelProvider;

    public Provider<EffectivePeriodViewModel> effectivePeriodViewModelProvider;

    public Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

    public Provider<ExecuteResultViewModel> executeResultViewModelProvider;

    public Provider<GeofencingModeViewModel> geofencingModeViewModelProvider;

    /**
     * A final reference to this same instance, fixed when the object is created. Code that expects
     * a component reference can be given viewModelCImpl without a separate this capture.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * The parent component that supplies the repository providers and the AppModule. It is final,
     * so every use case built by this instance comes from the same singleton component. It must
     * not be null, because each factory passes it straight to a SingletonCImpl access method.
     */
    public final SingletonCImpl singletonCImpl;

    /**
     * A final link to the activity-retained component this instance was created with. It is fixed
     * for the instance's lifetime.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The saved state of the one view model this component serves. It is final, so every read
     * through accessSavedStateHandle returns this same handle rather than a new one.
     */
    public final SavedStateHandle savedStateHandle;

    // Static accessors to the component's state and use-case factories.
    public static LoadNormalAutomationListUseCaseFromRemote accessLoadNormalAutomationListUseCaseFromRemote(ViewModelCImpl impl) {
      // Each of these accessors is a single-line static pass-through taking the component as its
      // first argument. Calling one behaves exactly like calling the instance method, including
      // building a new use case where the factory does so. A null impl throws a
      // NullPointerException before any work is done.
      return impl.loadNormalAutomationListUseCaseFromRemote();
    }

    public static WriteGuideShownConfig accessWriteGuideShownConfig(ViewModelCImpl impl) {
      return impl.writeGuideShownConfig();
    }

    public static LoadNormalAutomationSelectListUseCase accessLoadNormalAutomationSelectListUseCase(ViewModelCImpl impl) {
      return impl.loadNormalAutomationSelectListUseCase();
    }

    public static WriteSceneListIsEmpty accessWriteSceneListIsEmpty(ViewModelCImpl impl) {
      return impl.writeSceneListIsEmpty();
    }

    public static LoadNormalManualListUseCase accessLoadNormalManualListUseCase(ViewModelCImpl impl) {
      return impl.loadNormalManualListUseCase();
    }

    public static LoadNormalManualListUseCaseFromRemote accessLoadNormalManualListUseCaseFromRemote(ViewModelCImpl impl) {
      return impl.loadNormalManualListUseCaseFromRemote();
    }

    public static LoadNormalManualSelectListUseCase accessLoadNormalManualSelectListUseCase(ViewModelCImpl impl) {
      return impl.loadNormalManualSelectListUseCase();
    }

    public static LoadOemProductUrlUseCase accessLoadOemProductUrlUseCase(ViewModelCImpl impl) {
      return impl.loadOemProductUrlUseCase();
    }

    public static LoadOfflineDeviceUserCase accessLoadOfflineDeviceUseCase(ViewModelCImpl impl) {
      return impl.loadOfflineDeviceUseCase();
    }

    public static LoadProductUrlUseCase accessLoadProductUrlUseCase(ViewModelCImpl impl) {
      return impl.loadProductUrlUseCase();
    }

    public static LoadPushListUseCase accessLoadPushListUseCase(ViewModelCImpl impl) {
      return impl.loadPushListUseCase();
    }

    /**
     * Unlike the other accessors, this one reads a field instead of calling a factory. Two calls
     * on the same impl therefore return the same SavedStateHandle, while two calls to a use-case
     * accessor give separate objects.
     */
    public static SavedStateHandle accessSavedStateHandle(ViewModelCImpl impl) {
      return impl.savedStateHandle;
    }

    public static LoadRecommendListUseCase accessLoadRecommendListUseCase(ViewModelCImpl impl) {
      return impl.loadRecommendListUseCase();
    }

    public static CheckHasNewSceneLogUseCase accessCheckHasNewSceneLogUseCase(ViewModelCImpl impl) {
      return impl.checkHasNewSceneLogUseCase();
    }

    public static LoadSceneAllListUseCase accessLoadSceneAllListUseCase(ViewModelCImpl impl) {
      return impl.loadSceneAllListUseCase();
    }

    /**
     * The batch delete use case is reached through the same pass-through pattern as the
     * single-scene DeleteSceneUseCase below. The two are separate factories, and nothing here
     * shares state between them beyond what their repositories share.
     */
    public static DeleteBatchSceneUseCase accessDeleteBatchSceneUseCase(ViewModelCImpl impl) {
      return impl.deleteBatchSceneUseCase();
    }

    public static LoadSceneChangeUseCase accessLoadSceneChangeUseCase(ViewModelCImpl impl) {
      return impl.loadSceneChangeUseCase();
    }

    public static DeleteDbSceneUseCase accessDeleteDbSceneUseCase(ViewModelCImpl impl) {
      return impl.deleteDbSceneUseCase();
    }

    public static LoadSceneCreateLimitUseCase accessLoadSceneCreateLimitUseCase(ViewModelCImpl impl) {
      return impl.loadSceneCreateLimitUseCase();
    }

    public static DeleteSceneUseCase accessDeleteSceneUseCase(ViewModelCImpl impl) {
      return impl.deleteSceneUseCase();
    }

    public static LoadSceneDetailFromNetOnlyUseCase accessLoadSceneDetailFromNetOnlyUseCase(ViewModelCImpl impl) {
      return impl.loadSceneDetailFromNetOnlyUseCase();
    }

    public static FamilySettingUseCase accessFamilySettingUseCase(ViewModelCImpl impl) {
      return impl.familySettingUseCase();
    }

    public static LoadSceneDetailFromNetUseCase accessLoadSceneDetailFromNetUseCase(ViewModelCImpl impl) {
      return impl.loadSceneDetailFromNetUseCase();
    }

    public static GenerateIconStyleUseCase accessGenerateIconStyleUseCase(ViewModelCImpl impl) {
      return impl.generateIconStyleUseCase();
    }

    public static LoadSceneTabIconMore accessLoadSceneTabIconMore(ViewModelCImpl impl) {
      return impl.loadSceneTabIconMore();
    }

    public static GetEditSceneUseCase accessGetEditSceneUseCase(ViewModelCImpl impl) {
      return impl.getEditSceneUseCase();
    }

    public static LoadSceneTabUseCase accessLoadSceneTabUseCase(ViewModelCImpl impl) {
      return impl.loadSceneTabUseCase();
    }

    public static InitDevGroupBuilderUseCase accessInitDevGroupBuilderUseCase(ViewModelCImpl impl) {
      return impl.initDevGroupBuilderUseCase();
    }

    public static LoadSecuritySwitchUseCase accessLoadSecuritySwitchUseCase(ViewModelCImpl impl) {
      return impl.loadSecuritySwitchUseCase();
    }

    /**
     * This accessor differs from its neighbours because it takes an already constructed
     * SceneHomeViewModel. It passes that model through injectSceneHomeViewModel and returns the
     * result instead of producing a new object. Its parameter order is impl first, then the model.
     */
    public static SceneHomeViewModel accessInjectSceneHomeViewModel(ViewModelCImpl impl, SceneHomeViewModel model) {
      return impl.injectSceneHomeViewModel(model);
    }

    public static LoadSmsPushUseCase accessLoadSmsPushUseCase(ViewModelCImpl impl) {
      return impl.loadSmsPushUseCase();
    }

    public static LoadActionDeviceListUseCase accessLoadActionDeviceListUseCase(ViewModelCImpl impl) {
      return impl.loadActionDeviceListUseCase();
    }

    public static LoadSmsStatusUseCase accessLoadSmsStatusUseCase(ViewModelCImpl impl) {
      return impl.loadSmsStatusUseCase();
    }

    public static LoadCityListUseCase accessLoadCityListUseCase(ViewModelCImpl impl) {
      return impl.loadCityListUseCase();
    }

    public static LoadStatusConditionDeviceListUseCase accessLoadStatusConditionDeviceListUseCase(ViewModelCImpl impl) {
      return impl.loadStatusConditionDeviceListUseCase();
    }

    public static LoadConditionAllUseCase accessLoadConditionAllUseCase(ViewModelCImpl impl) {
      return impl.loadConditionAllUseCase();
    }

    /**
     * The return type has no UseCase suffix, but the call follows the same pass-through pattern as
     * the other accessors.
     */
    public static LoadSupportAction accessLoadSupportAction(ViewModelCImpl impl) {
      return impl.loadSupportAction();
    }

    public static LoadConditionDeviceDpListByGenreUseCase accessLoadConditionDeviceDpListByGenreUseCase(ViewModelCImpl impl) {
      return impl.loadConditionDeviceDpListByGenreUseCase();
    }

    public static LoadWeatherDetailUseCase accessLoadWeatherDetailUseCase(ViewModelCImpl impl) {
      return impl.loadWeatherDetailUseCase();
    }

    public static LoadConditionDeviceListUseCase accessLoadConditionDeviceListUseCase(ViewModelCImpl impl) {
      return impl.loadConditionDeviceListUseCase();
    }

    public static LoadWeatherListUseCase accessLoadWeatherListUseCase(ViewModelCImpl impl) {
      return impl.loadWeatherListUseCase();
    }

    public static LoadConditionItemUseCase accessLoadConditionItemUseCase(ViewModelCImpl impl) {
      return impl.loadConditionItemUseCase();
    }

    public static LocateCityByCityIdUseCase accessLocateCityByCityIdUseCase(ViewModelCImpl impl) {
      return impl.locateCityByCityIdUseCase();
    }

    public static LoadDashboardNormalManualListUseCase accessLoadDashboardNormalManualListUseCase(ViewModelCImpl impl) {
      return impl.loadDashboardNormalManualListUseCase();
    }

    public static LocateCityByCoordinateUseCase accessLocateCityByCoordinateUseCase(ViewModelCImpl impl) {
      return impl.locateCityByCoordinateUseCase();
    }

    public static LoadDashboardRecommendConfig accessLoadDashboardRecommendConfig(ViewModelCImpl impl) {
      return impl.loadDashboardRecommendConfig();
    }

    public static ModifyRoomsBatchSceneUseCase accessModifyRoomsBatchSceneUseCase(ViewModelCImpl impl) {
      return impl.modifyRoomsBatchSceneUseCase();
    }

    public static LoadDashboardRecommendUseCase accessLoadDashboardRecommendUseCase(ViewModelCImpl impl) {
      return impl.loadDashboardRecommendUseCase();
    }

    /**
     * The accessor name keeps the UserCase spelling of its return type, NameUpdateEventUserCase,
     * so searches for either spelling should use it as written.
     */
    public static NameUpdateEventUserCase accessNameUpdateEventUserCase(ViewModelCImpl impl) {
      return impl.nameUpdateEventUserCase();
    }

    public static LoadDevOptionalListUnderGroupUseCase accessLoadDevOptionalListUnderGroupUseCase(ViewModelCImpl impl) {
      return impl.loadDevOptionalListUnderGroupUseCase();
    }

    public static RefreshExtendActionsUseCase accessRefreshExtendActionsUseCase(ViewModelCImpl impl) {
      return impl.refreshExtendActionsUseCase();
    }

    public static LoadDeviceCondListUseCase accessLoadDeviceCondListUseCase(ViewModelCImpl impl) {
      return impl.loadDeviceCondListUseCase();
    }

    public static RefreshNormalListByTypeUseCase accessRefreshNormalListByTypeUseCase(ViewModelCImpl impl) {
      return impl.refreshNormalListByTypeUseCase();
    }

    public static LoadDeviceRecommendDetailUseCase accessLoadDeviceRecommendDetailUseCase(ViewModelCImpl impl) {
      return impl.loadDeviceRecommendDetailUseCase();
    }

    public static RefreshRecommendListUseCase accessRefreshRecommendListUseCase(ViewModelCImpl impl) {
      return impl.refreshRecommendListUseCase();
    }

    public static LoadEditDeviceDetailUseCase accessLoadEditDeviceDetailUseCase(ViewModelCImpl impl) {
      return impl.loadEditDeviceDetailUseCase();
    }

    public static RefreshSecuritySwitchUseCase accessRefreshSecuritySwitchUseCase(ViewModelCImpl impl) {
      return impl.refreshSecuritySwitchUseCase();
    }

    public static LoadEditSceneUseCase accessLoadEditSceneUseCase(ViewModelCImpl impl) {
      return impl.loadEditSceneUseCase();
    }

    public static ReleaseDeviceMonitorUseCase accessReleaseDeviceMonitorUseCase(ViewModelCImpl impl) {
      return impl.releaseDeviceMonitorUseCase();
    }

    public static LoadEditStatusConditionsUseCase accessLoadEditStatusConditionsUseCase(ViewModelCImpl impl) {
      return impl.loadEditStatusConditionsUseCase();
    }

    public static RemoveActionUseCase accessRemoveActionUseCase(ViewModelCImpl impl) {
      return impl.removeActionUseCase();
    }

    public static LoadEditWeatherDetailUseCase accessLoadEditWeatherDetailUseCase(ViewModelCImpl impl) {
      return impl.loadEditWeatherDetailUseCase();
    }

    public static RemoveConditionUseCase accessRemoveConditionUseCase(ViewModelCImpl impl) {
      return impl.removeConditionUseCase();
    }

    /**
     * Every call builds a fresh use case from two inputs. The first is the result of get on the
     * singleton component's SceneRepository provider, cast to SceneRepository for the constructor.
     * The second is an IO dispatcher from providesIoDispatcher, applied to the singleton
     * component's AppModule. Java evaluates the arguments left to right, so the repository is
     * fetched before the dispatcher. If the provider hands back an object of another type, the
     * cast throws a ClassCastException before the use case is constructed.
     */
    public final LoadInvalidAutomationListUseCase loadInvalidAutomationListUseCase() {
      return new LoadInvalidAutomationListUseCase((SceneRepository) SingletonCImpl.accessSceneRepositoryProvider(singletonCImpl).get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.accessAppModule(singletonCImpl)));
    }

    /**
     * The same pattern as the scene factories, but it draws on the LogRepository provider. Log use
     * cases and scene use cases therefore depend on different singleton providers while sharing
     * the same dispatcher source.
     */
    public final SceneLogDetailWithEventIdUseCase sceneLogDetailWithEventIdUseCase() {
      return new SceneLogDetailWithEventIdUseCase((LogRepository) SingletonCImpl.accessLogRepositoryProvider(singletonCImpl).get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.accessAppModule(singletonCImpl)));
    }

    /**
     * Apart from the class it constructs, this matches loadInvalidAutomationListUseCase: a new
     * instance built from a SceneRepository and the IO dispatcher. Both invalid-list use cases
     * rely on the same repository provider, so a change to that provider's binding affects both of
     * them.
     */
    public final LoadInvalidManualListUseCase loadInvalidManualListUseCase() {
      return new LoadInvalidManualListUseCase((SceneRepository) SingletonCImpl.accessSceneRepositoryProvider(singletonCImpl).get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.accessAppModule(singletonCImpl)));
    }

    /**
     * This is the second factory backed by LogRepository. As with
     * sceneLogDetailWithEventIdUseCase, a new instance is built on each call, so separate callers
     * do not share its state.
     */
    public final SceneLogsIncludeLocalListUseCase sceneLogsIncludeLocalListUseCase() {
      return new SceneLogsIncludeLocalListUseCase((LogRepository) SingletonCImpl.accessLogRepositoryProvider(singletonCImpl).get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.accessAppModule(singletonCImpl)));
    }

    /**
     * The only factory here that takes no dispatcher. The constructor receives just the
     * SceneRepository from the singleton provider. The AppModule is never read on this path, so
     * changes to how the IO dispatcher is provided do not affect this use case.
     */
    public final LoadIsSceneListEmpty loadIsSceneListEmpty() {
      return new LoadIsSceneListEmpty((SceneRepository) SingletonCImpl.accessSceneRepositoryProvider(singletonCImpl).get());
    }

    /**
     * This factory draws on the EditSceneRepository provider rather than the SceneRepository one,
     * so reordering actions goes through the edit repository. Each call still gets a fresh use
     * case paired with the IO dispatcher from the singleton component's AppModule.
     */
    public final SortActionsUseCase sortActionsUseCase() {
      return new SortActionsUseCase((EditSceneRepository) SingletonCImpl.accessEditSceneRepositoryProvider(singletonCImpl).get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.accessAppModule(singletonCImpl)));
    }
  }
}
