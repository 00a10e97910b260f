/*
 * Wires the view-model part of a Hilt dependency graph: the nested ViewModelCImpl holds one
 * Provider field for each of 67 view models and a set of factory methods that build scene use
 * cases. initialize fills every provider field with a SwitchingProvider. Each one carries the
 * singleton component, the activity-retained component, this component and a fixed integer index,
 * and until initialize runs the fields are null. Each use case factory builds a new object on
 * every call. It takes a repository from the singleton component's static accessors and the IO
 * dispatcher from that component's AppModule. injectSceneHomeViewModel sets one of these use cases
 * on an existing SceneHomeViewModel. Nothing is shared beyond the three component references and
 * the provider fields.
 */
package com.aldano.base;
import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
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
import com.calverex.smart.scene.core.domain.action.LoadSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsPushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSmsStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadSupportAction;
import com.calverex.smart.scene.core.domain.condition.LoadCityListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadConditionAllUseCase;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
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
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

import java.util.Map;

/**
 * Outer holder with no fields or methods of its own. It groups ViewModelCImpl with the
 * SingletonCImpl and ActivityRetainedCImpl types it draws on, and those names are reached through
 * it.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * View model component that extends BaseApplication_HiltComponents.ViewModelC. Call initialize
     * once before reading any provider field: the fields are plain mutable public fields, so a
     * read made too early returns null instead of a provider. The two final component references
     * are where every provider and factory method gets its dependencies. The component does not
     * create or own the view models itself; it only keeps the providers that do.
     */
    public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {

        /**
         * The provider fields are declared in a different order from the index order used in
         * initialize. The link between a field and the view model it yields is set only by the
         * integer passed there, never by where the field sits in this list. Each field name spells
         * out the package and class of its view model, and that name is what initialize assigns
         * to.
         */
        public Provider<IconStyleViewModel> _com_calverex_smart_scene_construct_extension_IconStyleViewModelProvider;

        public Provider<InvalidSceneViewModel> _com_calverex_smart_scene_home_invalid_InvalidSceneViewModelProvider;

        public Provider<LaboratoryViewModel> _com_aldano_feature_setting_laboratory_LaboratoryViewModelProvider;

        public Provider<LinkageTypeViewModel> _com_calverex_smart_scene_action_linkage_LinkageTypeViewModelProvider;

        public Provider<LockMemberViewModel> _com_calverex_smart_scene_condition_member_LockMemberViewModelProvider;

        public Provider<LogcatViewerViewModel> _com_aldano_feature_setting_laboratory_logcat_LogcatViewerViewModelProvider;

        public Provider<LoginViewModel> _com_aldano_feature_auth_enter_login_LoginViewModelProvider;

        public Provider<MainTabViewModel> _com_aldano_feature_main_main_MainTabViewModelProvider;

        public Provider<MainViewModel> _com_aldano_MainViewModelProvider;

        public Provider<ManualListViewModel> _com_calverex_smart_scene_home_manual_ManualListViewModelProvider;

        public Provider<MessagePushViewModel> _com_calverex_smart_scene_action_push_MessagePushViewModelProvider;

        public Provider<MfaVerificationViewModel> _com_aldano_feature_auth_enter_mfa_MfaVerificationViewModelProvider;

        public Provider<NormalSceneDetailViewModel> _com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModelProvider;

        public Provider<OfflineDeviceListModel> _com_calverex_smart_scene_home_offline_OfflineDeviceListModelProvider;

        public Provider<PasswordChangeViewModel> _com_aldano_feature_setting_passwordchange_PasswordChangeViewModelProvider;

        public Provider<PasswordCheckViewModel> _com_aldano_feature_setting_passwordcheck_PasswordCheckViewModelProvider;

        public Provider<PasswordViewModel> _com_aldano_feature_auth_enter_password_PasswordViewModelProvider;

        public Provider<PersonalInformationSettingViewModel> _com_aldano_feature_setting_personalinformationsetting_PersonalInformationSettingViewModelProvider;

        public Provider<PostSignupViewModel> _com_aldano_feature_main_postsignup_PostSignupViewModelProvider;

        public Provider<ProfileViewModel> _com_aldano_feature_main_profile_ProfileViewModelProvider;

        /**
         * The fully qualified type is needed because the ProfileViewModel from
         * com.aldano.feature.main.profile is already imported under the short name. This field
         * holds the provider for the com.aldano.feature.setting.profile class.
         */
        public Provider<com.aldano.feature.setting.profile.ProfileViewModel> _com_aldano_feature_setting_profile_ProfileViewModelProvider;

        public Provider<RecipeManagementViewModel> _com_aldano_feature_main_scene_management_RecipeManagementViewModelProvider;

        public Provider<RecommendDetailViewModel> _com_calverex_smart_scene_recommend_detail_RecommendDetailViewModelProvider;

        public Provider<RecommendListViewModel> _com_calverex_smart_scene_recommend_list_RecommendListViewModelProvider;

        public Provider<SceneDashboardDPCViewModel> _com_calverex_smart_scene_home_dashboard_SceneDashboardDPCViewModelProvider;

        public Provider<SceneDashboardViewModel> _com_calverex_smart_scene_home_dashboard_SceneDashboardViewModelProvider;

        public Provider<SceneDashboardWholeHouseViewModel> _com_calverex_smart_scene_home_dashboard_SceneDashboardWholeHouseViewModelProvider;

        public Provider<SceneExtensionInfoViewModel> _com_calverex_smart_scene_construct_extension_SceneExtensionInfoViewModelProvider;

        /**
         * SceneHomeViewModel is the only view model here that has a members-injection method,
         * injectSceneHomeViewModel below. That method sets a guide banner use case on the model
         * after it has been built.
         */
        public Provider<SceneHomeViewModel> _com_calverex_smart_scene_home_tab_SceneHomeViewModelProvider;

        public Provider<SceneLogsViewModel> _com_calverex_smart_scene_record_list_SceneLogsViewModelProvider;

        public Provider<AccountDeleteConfirmViewModel> _com_aldano_feature_setting_accountdelete_AccountDeleteConfirmViewModelProvider;

        public Provider<SceneSortViewModel> _com_calverex_smart_scene_home_sort_SceneSortViewModelProvider;

        public Provider<AccountDeleteViewModel> _com_aldano_feature_setting_accountdelete_AccountDeleteViewModelProvider;

        public Provider<SettingViewModel> _com_aldano_feature_setting_setting_SettingViewModelProvider;

        public Provider<AccountViewModel> _com_aldano_feature_setting_account_AccountViewModelProvider;

        public Provider<SettingsTermsViewModel> _com_aldano_SettingsTermsViewModelProvider;

        public Provider<ActionDatapointListViewModel> _com_calverex_smart_scene_device_datapoint_ActionDatapointListViewModelProvider;

        public Provider<SharedDeviceDetailViewModel> _com_aldano_feature_main_share_SharedDeviceDetailViewModelProvider;

        public Provider<AppSettingViewModel> _com_aldano_feature_setting_appsetting_AppSettingViewModelProvider;

        public Provider<SharedDeviceListViewModel> _com_aldano_feature_main_share_SharedDeviceListViewModelProvider;

        public Provider<AutomationListViewModel> _com_calverex_smart_scene_home_automation_AutomationListViewModelProvider;

        public Provider<SharedMemberNameEditViewModel> _com_aldano_feature_main_share_SharedMemberNameEditViewModelProvider;

        public Provider<BizbundleViewModel> _com_aldano_feature_setting_laboratory_bizbundle_BizbundleViewModelProvider;

        public Provider<StoreViewModel> _com_aldano_feature_main_store_StoreViewModelProvider;

        public Provider<ChannelTalkViewModel> _com_aldano_ChannelTalkViewModelProvider;

        public Provider<TimerViewModel> _com_calverex_smart_scene_condition_timer_TimerViewModelProvider;

        public Provider<ChooseCityViewModel> _com_calverex_smart_scene_condition_position_ChooseCityViewModelProvider;

        public Provider<TimezonePickerViewModel> _com_aldano_feature_setting_timezone_TimezonePickerViewModelProvider;

        public Provider<ChooseLinkageViewModel> _com_calverex_smart_scene_action_linkage_ChooseLinkageViewModelProvider;

        public Provider<VerificationViewModel> _com_aldano_feature_auth_enter_verification_VerificationViewModelProvider;

        public Provider<CodeSendingViewModel> _com_aldano_feature_auth_enter_codesending_CodeSendingViewModelProvider;

        public Provider<WeatherDetailViewModel> _com_aldano_feature_main_weather_WeatherDetailViewModelProvider;

        public Provider<ConditionDatapointListViewModel> _com_calverex_smart_scene_device_datapoint_ConditionDatapointListViewModelProvider;

        /**
         * Written in full because the short name WeatherDetailViewModel already refers to the
         * imported com.aldano.feature.main.weather class. This field is for the calverex scene
         * condition class of the same simple name.
         */
        public Provider<com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel> _com_calverex_smart_scene_condition_weather_detail_WeatherDetailViewModelProvider;

        public Provider<ConstructGuideViewModel> _com_calverex_smart_scene_construct_guide_ConstructGuideViewModelProvider;

        public Provider<WeatherListViewModel> _com_calverex_smart_scene_condition_weather_WeatherListViewModelProvider;

        public Provider<CountryPickerViewModel> _com_aldano_feature_auth_country_screen_CountryPickerViewModelProvider;

        public Provider<WhitelistViewModel> _com_aldano_core_repository_whitelist_WhitelistViewModelProvider;

        public Provider<DelayViewModel> _com_calverex_smart_scene_action_delay_DelayViewModelProvider;

        public Provider<WithoutGatewaySceneDetailViewModel> _com_calverex_smart_scene_construct_detail_WithoutGatewaySceneDetailViewModelProvider;

        public Provider<DeviceChooseViewModel> _com_calverex_smart_scene_device_choose_DeviceChooseViewModelProvider;

        public Provider<DeviceManagementViewModel> _com_aldano_feature_main_device_DeviceManagementViewModelProvider;

        /**
         * Field name and type both keep the DeviceScenesVieModel spelling. Renaming either means
         * renaming the imported class and the field assignment in initialize together.
         */
        public Provider<DeviceScenesVieModel> _com_calverex_smart_scene_home_device_DeviceScenesVieModelProvider;

        public Provider<EffectivePeriodViewModel> _com_calverex_smart_scene_construct_extension_EffectivePeriodViewModelProvider;

        public Provider<ExceptionDetailViewModel> _com_calverex_smart_scene_record_exception_ExceptionDetailViewModelProvider;

        public Provider<ExecuteResultViewModel> _com_calverex_smart_scene_home_execute_ExecuteResultViewModelProvider;

        public Provider<GeofencingModeViewModel> _com_calverex_smart_scene_condition_geofencing_GeofencingModeViewModelProvider;

        /**
         * Self reference, assigned when the field is initialised, so it is already set when
         * initialize passes it to every SwitchingProvider. Each provider thus holds a handle to
         * this component next to the two outer components.
         */
        public final ViewModelCImpl viewModelCImpl = this;

        /**
         * Application-wide component. Every use case factory below reads its repositories and its
         * AppModule through static accessors on SingletonCImpl, passing this reference. So all
         * scene use cases built here get their repositories from one singleton graph.
         */
        public final SingletonCImpl singletonCImpl;

        /**
         * Activity-retained parent component. In the shown code it is only forwarded into each
         * SwitchingProvider; none of the factory methods below read it.
         */
        public final ActivityRetainedCImpl activityRetainedCImpl;

        // Each provider gets its own switch index, which SwitchingProvider maps to the view model it creates.
        public final void initialize(SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            // Indices run from 0 to 66 with no gaps, one per provider, and follow the view model
            // class names in sorted order: AccountDeleteConfirmViewModel gets 0,
            // AccountDeleteViewModel 1 and AccountViewModel 2. Every line creates its own
            // SwitchingProvider instance, and all of them receive the same three component
            // references.
            this._com_aldano_feature_setting_accountdelete_AccountDeleteConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this._com_aldano_feature_setting_accountdelete_AccountDeleteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this._com_aldano_feature_setting_account_AccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
            this._com_calverex_smart_scene_device_datapoint_ActionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
            this._com_aldano_feature_setting_appsetting_AppSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
            this._com_calverex_smart_scene_home_automation_AutomationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
            this._com_aldano_feature_setting_laboratory_bizbundle_BizbundleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
            this._com_aldano_ChannelTalkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
            this._com_calverex_smart_scene_condition_position_ChooseCityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
            this._com_calverex_smart_scene_action_linkage_ChooseLinkageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
            this._com_aldano_feature_auth_enter_codesending_CodeSendingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
            this._com_calverex_smart_scene_device_datapoint_ConditionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
            this._com_calverex_smart_scene_construct_guide_ConstructGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
            this._com_aldano_feature_auth_country_screen_CountryPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
            // DelayViewModel is declared far down the field list but takes index 14, because
            // indices follow the sorted names. On this line the diamond only infers the type
            // parameter from the field, and the int is not checked against it. So if two index
            // arguments were swapped, each field would ask for the other's view model.
            this._com_calverex_smart_scene_action_delay_DelayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
            this._com_calverex_smart_scene_device_choose_DeviceChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
            this._com_aldano_feature_main_device_DeviceManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
            this._com_calverex_smart_scene_home_device_DeviceScenesVieModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
            this._com_calverex_smart_scene_construct_extension_EffectivePeriodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
            this._com_calverex_smart_scene_record_exception_ExceptionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
            this._com_calverex_smart_scene_home_execute_ExecuteResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
            this._com_calverex_smart_scene_condition_geofencing_GeofencingModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
            this._com_calverex_smart_scene_construct_extension_IconStyleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
            this._com_calverex_smart_scene_home_invalid_InvalidSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
            // LaboratoryViewModel is 24 and LinkageTypeViewModel 25, even though one is a settings
            // screen and the other a scene action. Indices mix the aldano and calverex view
            // models purely by name, not by feature.
            this._com_aldano_feature_setting_laboratory_LaboratoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
            this._com_calverex_smart_scene_action_linkage_LinkageTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
            this._com_calverex_smart_scene_condition_member_LockMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
            this._com_aldano_feature_setting_laboratory_logcat_LogcatViewerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
            this._com_aldano_feature_auth_enter_login_LoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
            this._com_aldano_feature_main_main_MainTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
            this._com_aldano_MainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
            this._com_calverex_smart_scene_home_manual_ManualListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
            this._com_calverex_smart_scene_action_push_MessagePushViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
            this._com_aldano_feature_auth_enter_mfa_MfaVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
            this._com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
            this._com_calverex_smart_scene_home_offline_OfflineDeviceListModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
            this._com_aldano_feature_setting_passwordchange_PasswordChangeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
            this._com_aldano_feature_setting_passwordcheck_PasswordCheckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
            this._com_aldano_feature_auth_enter_password_PasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
            this._com_aldano_feature_setting_personalinformationsetting_PersonalInformationSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
            this._com_aldano_feature_main_postsignup_PostSignupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
            this._com_aldano_feature_main_profile_ProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
            // The two ProfileViewModel providers sit next to each other. Index 41 on the line
            // above is the imported com.aldano.feature.main.profile class, and 42 here is the
            // setting one. The two same-named classes stay separate entries because the integer,
            // not the simple name, tells them apart.
            this._com_aldano_feature_setting_profile_ProfileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
            this._com_aldano_feature_main_scene_management_RecipeManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
            this._com_calverex_smart_scene_recommend_detail_RecommendDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
            this._com_calverex_smart_scene_recommend_list_RecommendListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
            this._com_calverex_smart_scene_home_dashboard_SceneDashboardDPCViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
            this._com_calverex_smart_scene_home_dashboard_SceneDashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
            this._com_calverex_smart_scene_home_dashboard_SceneDashboardWholeHouseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
            this._com_calverex_smart_scene_construct_extension_SceneExtensionInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
            // SceneHomeViewModel takes index 50. This is the provider whose view model
            // injectSceneHomeViewModel further down can fill with its guide banner use case.
            this._com_calverex_smart_scene_home_tab_SceneHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
            this._com_calverex_smart_scene_record_list_SceneLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
            this._com_calverex_smart_scene_home_sort_SceneSortViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
            this._com_aldano_feature_setting_setting_SettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
            this._com_aldano_SettingsTermsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
            this._com_aldano_feature_main_share_SharedDeviceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
            this._com_aldano_feature_main_share_SharedDeviceListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
            this._com_aldano_feature_main_share_SharedMemberNameEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
            this._com_aldano_feature_main_store_StoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
            this._com_calverex_smart_scene_condition_timer_TimerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
            this._com_aldano_feature_setting_timezone_TimezonePickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
            this._com_aldano_feature_auth_enter_verification_VerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
            this._com_aldano_feature_main_weather_WeatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
            // The second WeatherDetailViewModel entry. 62 on the line above belongs to the
            // imported aldano class, and 63 here to the calverex condition class declared with
            // its full name.
            this._com_calverex_smart_scene_condition_weather_detail_WeatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
            this._com_calverex_smart_scene_condition_weather_WeatherListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
            this._com_aldano_core_repository_whitelist_WhitelistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
            // The last index is 66, so there are 67 providers in all. A new view model needs a
            // field, a new unused index here and a matching mapping for that index in
            // SwitchingProvider. Reusing an existing index would make two fields yield the same
            // class.
            this._com_calverex_smart_scene_construct_detail_WithoutGatewaySceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
        }

        /**
         * Builds a new LoadSceneTabUseCase on every call. It takes the value of the scene
         * repository provider from the singleton component, casts it to SceneRepository and pairs
         * it with the IO dispatcher from the singleton's AppModule. Whether two calls get the same
         * repository depends on how that provider behaves in SingletonCImpl. The use case object
         * itself is never reused, because each call runs new.
         */
        public final LoadSceneTabUseCase loadSceneTabUseCase() {
            return new LoadSceneTabUseCase((SceneRepository) SingletonCImpl.getSceneRepositoryProvider(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * Field injection for a SceneHomeViewModel that already exists. The model is filled in
         * place and the same reference is returned, which is why the annotation lets callers
         * ignore the return value and keep their own reference.
         */
        @CanIgnoreReturnValue
        public final SceneHomeViewModel injectSceneHomeViewModel(SceneHomeViewModel model) {
            // Calls loadGuideBannerSceneUseCase once per injection and hands the result to the
            // members injector for this model. Injecting two models therefore calls that factory
            // twice, once for each model.
            SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(model, loadGuideBannerSceneUseCase());
            return model;
        }

        /**
         * Builds a LoadSecuritySwitchUseCase from the ActionRepository given by
         * getActionRepository, cast to the interface its constructor takes. loadSmsPushUseCase and
         * loadSmsStatusUseCase below read from the same accessor, so all three action use cases
         * draw on one provider.
         */
        public final LoadSecuritySwitchUseCase loadSecuritySwitchUseCase() {
            return new LoadSecuritySwitchUseCase((ActionRepository) SingletonCImpl.getActionRepository(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * The device repository comes from getDeviceRepository2 and is cast to the scene
         * repository api DeviceRepository that this constructor takes.
         * loadStatusConditionDeviceListUseCase and loadConditionDeviceDpListByGenreUseCase below
         * use the same accessor and the same cast.
         */
        public final LoadActionDeviceListUseCase loadActionDeviceListUseCase() {
            return new LoadActionDeviceListUseCase((DeviceRepository) SingletonCImpl.getDeviceRepository2(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * The second user of getActionRepository. It is rebuilt on every call and looks up the
         * dispatcher each time, so calling it twice gives two separate use case objects that wrap
         * whatever the provider returned on each call.
         */
        public final LoadSmsPushUseCase loadSmsPushUseCase() {
            return new LoadSmsPushUseCase((ActionRepository) SingletonCImpl.getActionRepository(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * Reads the ConditionRepository through getConditionRepository, which
         * loadConditionAllUseCase further down also uses. The dispatcher comes from
         * providesIoDispatcher with the singleton's AppModule, as in every other factory here.
         */
        public final LoadCityListUseCase loadCityListUseCase() {
            return new LoadCityListUseCase((ConditionRepository) SingletonCImpl.getConditionRepository(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * The third user of getActionRepository, after loadSecuritySwitchUseCase and
         * loadSmsPushUseCase. If the repository that accessor returns changes, all three use cases
         * follow it.
         */
        public final LoadSmsStatusUseCase loadSmsStatusUseCase() {
            return new LoadSmsStatusUseCase((ActionRepository) SingletonCImpl.getActionRepository(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * Built from the same ConditionRepository accessor as loadCityListUseCase, each call
         * yielding a new instance with its own dispatcher argument.
         */
        public final LoadConditionAllUseCase loadConditionAllUseCase() {
            return new LoadConditionAllUseCase((ConditionRepository) SingletonCImpl.getConditionRepository(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * Uses getDeviceRepository2 like loadActionDeviceListUseCase. The constructor always
         * receives the repository first and the dispatcher second, the same order as every factory
         * here except loadSupportAction.
         */
        public final LoadStatusConditionDeviceListUseCase loadStatusConditionDeviceListUseCase() {
            return new LoadStatusConditionDeviceListUseCase((DeviceRepository) SingletonCImpl.getDeviceRepository2(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * The last device-backed factory, wired the same way as
         * loadStatusConditionDeviceListUseCase. Replacing the repository behind
         * getDeviceRepository2 affects all three device use cases at once.
         */
        public final LoadConditionDeviceDpListByGenreUseCase loadConditionDeviceDpListByGenreUseCase() {
            return new LoadConditionDeviceDpListByGenreUseCase((DeviceRepository) SingletonCImpl.getDeviceRepository2(singletonCImpl).get(),
                    AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * The only factory without a repository: the use case is built from the IO dispatcher
         * alone, so it needs nothing from the singleton component except its AppModule.
         */
        public final LoadSupportAction loadSupportAction() {
            return new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.getAppModule(singletonCImpl)));
        }

        /**
         * String-keyed map that this component returns for view models created through assisted
         * injection. Because it is empty, no view model here is registered under a key in it, and
         * the 67 provider fields are the only way this component hands them out.
         */
        @Override
        public Map<String, Object> getHiltViewModelAssistedMap() {
          // ImmutableMap.of() returns a map whose mutating methods throw, so callers cannot
          // register entries through the returned value. Its size is always 0, and any lookup in
          // it finds nothing.
          return ImmutableMap.<String, Object>of();
        }
    }
}
