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

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.aldano.ChannelTalkViewModel;
import com.aldano.ChannelTalkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.MainActivity;
import com.aldano.MainActivity_MembersInjector;
import com.aldano.MainViewModel;
import com.aldano.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.SettingsTermsViewModel;
import com.aldano.SettingsTermsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.alarm.AlarmPopupActivity;
import com.aldano.alarm.AlarmPopupActivity_MembersInjector;
import com.aldano.base.observability.ObservabilityConfigFetcher;
import com.aldano.core.base.CoroutineModule_ProvideApplicationScopeFactory;
import com.aldano.core.base.analytics.AnalyticsHelper;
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
import com.aldano.core.data.local.room.dao.HomeDao;
import com.aldano.core.data.local.room.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.aldano.core.data.local.room.di.DatabaseModule_ProvideHomeDaoFactory;
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl;
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate;
import com.aldano.core.data.local.room.security.DatabaseKeyProvider;
import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.firebase.di.FirebaseModule_Companion_ProvideFirebaseAnalyticsFactory;
import com.aldano.core.firebase.di.FirebaseModule_Companion_ProvideFirebasePerformanceFactory;
import com.aldano.core.firebase.fcm.FcmTokenSynchronizer;
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService;
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService_MembersInjector;
import com.aldano.core.firebase.impl.AnalyticsHelperImpl;
import com.aldano.core.firebase.performance.FirebasePerformanceTracerImpl;
import com.aldano.core.network.CloudFrontApiClient;
import com.aldano.core.network.HejhomeNetwork;
import com.aldano.core.network.NetworkManager;
import com.aldano.core.network.NetworkManagerImpl;
import com.aldano.core.network.RestApiClient;
import com.aldano.core.network.api.RestApiService;
import com.aldano.core.network.di.RetrofitModule_ProvideConverterFactoryFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHeaderInterceptorFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHejhomeNetworkFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHttpCacheFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideHttpLoggingInterceptorFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideJsonFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideOkHttpClientFactory;
import com.aldano.core.network.di.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.aldano.core.network.impl.CloudFrontApiClientImpl;
import com.aldano.core.network.interceptor.HeaderInterceptor;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.CountryCodeRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.WhitelistRepository;
import com.aldano.core.repository.cache.DeletedSceneRegistry;
import com.aldano.core.repository.cache.DeletedSceneRegistryImpl;
import com.aldano.core.repository.cache.DialogExposureTracker;
import com.aldano.core.repository.cache.WeatherCacheStore;
import com.aldano.core.repository.cache.WeatherCacheStoreImpl;
import com.aldano.core.repository.impl.AccountRepositoryImpl;
import com.aldano.core.repository.impl.AppLogRepositoryImpl;
import com.aldano.core.repository.impl.AppPreferenceRepositoryImpl;
import com.aldano.core.repository.impl.AuthRepositoryImpl;
import com.aldano.core.repository.impl.CountryCodeRepositoryImpl;
import com.aldano.core.repository.impl.HomeContentRepositoryImpl;
import com.aldano.core.repository.impl.HomeRepositoryImpl;
import com.aldano.core.repository.impl.MessageRepositoryImpl;
import com.aldano.core.repository.impl.MfaRepositoryImpl;
import com.aldano.core.repository.impl.PanelRepositoryImpl;
import com.aldano.core.repository.impl.PushRepositoryImpl;
import com.aldano.core.repository.impl.ShareRepositoryImpl;
import com.aldano.core.repository.impl.SystemRepositoryImpl;
import com.aldano.core.repository.impl.VerificationRepositoryImpl;
import com.aldano.core.repository.impl.VersionCheckRepositoryImpl;
import com.aldano.core.repository.impl.WhitelistRepositoryImpl;
import com.aldano.core.repository.session.SessionEventBus;
import com.aldano.core.repository.session.SessionEventBusImpl;
import com.aldano.core.repository.whitelist.WhitelistViewModel;
import com.aldano.core.repository.whitelist.WhitelistViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.di.CloudFrontModule_ProvideCloudFrontBaseUrlFactory;
import com.aldano.di.CloudFrontModule_ProvideObservabilityUrlFactory;
import com.aldano.di.CloudFrontModule_ProvideVersionCheckUrlFactory;
import com.aldano.di.CloudFrontModule_ProvideWhitelistUrlFactory;
import com.aldano.di.RestApiModule_ProvideMobileApiBaseUrlFactory;
import com.aldano.di.RestApiModule_ProvideRestApiClientFactory;
import com.aldano.di.RestApiModule_ProvideRestApiServiceFactory;
import com.aldano.di.StoreModule;
import com.aldano.di.StoreModule_ProvideStoreKrUrlFactory;
import com.aldano.feature.auth.country.screen.CountryPickerViewModel;
import com.aldano.feature.auth.country.screen.CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.codesending.CodeSendingViewModel;
import com.aldano.feature.auth.enter.codesending.CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.login.LoginViewModel;
import com.aldano.feature.auth.enter.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel;
import com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.password.PasswordViewModel;
import com.aldano.feature.auth.enter.password.PasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.verification.VerificationViewModel;
import com.aldano.feature.auth.enter.verification.VerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.device.DeviceManagementViewModel;
import com.aldano.feature.main.device.DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.main.MainTabViewModel;
import com.aldano.feature.main.main.MainTabViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.postsignup.PostSignupViewModel;
import com.aldano.feature.main.postsignup.PostSignupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.profile.ProfileViewModel;
import com.aldano.feature.main.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.scene.management.RecipeManagementViewModel;
import com.aldano.feature.main.scene.management.RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.share.SharedDeviceListViewModel;
import com.aldano.feature.main.share.SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.share.SharedMemberNameEditViewModel;
import com.aldano.feature.main.share.SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.store.StoreViewModel;
import com.aldano.feature.main.store.StoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.weather.WeatherDetailViewModel;
import com.aldano.feature.main.weather.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.account.AccountViewModel;
import com.aldano.feature.setting.account.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel;
import com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.accountdelete.AccountDeleteViewModel;
import com.aldano.feature.setting.accountdelete.AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.appsetting.AppSettingViewModel;
import com.aldano.feature.setting.appsetting.AppSettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.laboratory.LaboratoryViewModel;
import com.aldano.feature.setting.laboratory.LaboratoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel;
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.passwordchange.PasswordChangeViewModel;
import com.aldano.feature.setting.passwordchange.PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel;
import com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel;
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.setting.SettingViewModel;
import com.aldano.feature.setting.setting.SettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.timezone.TimezonePickerViewModel;
import com.aldano.feature.setting.timezone.TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory;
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
import com.aldano.tuya.instance.TuyaMessageInstance;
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
import com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl_MembersInjector;
import com.aldano.tuya.instance.impl.TuyaSettingInstanceImpl;
import com.aldano.tuya.publiccloud.NonPublicDeviceStore;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSource;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;
import com.aldano.tuya.publiccloud.SdkPublicCloudDeviceListSource;
import com.aldano.tuya.publiccloud.SharedPrefsNonPublicDeviceStore;
import com.aldano.util.DeviceIconPrefetcher;
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider_ProviderOfflineReminderRepositoryFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider_ProviderIoDispatcherFactory;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider_ProviderOfflineReminderUsecaseFactory;
import com.calverex.smart.scene.action.push.MessagePushViewModel;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.core.di.AppModule_ProvidesApplicationScopeFactory;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase;
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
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
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadWeatherListUseCase;
import com.calverex.smart.scene.core.domain.condition.LocateCityByCoordinateUseCase;
import com.calverex.smart.scene.core.domain.condition.WriteGeofenceExplainShownConfig;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.LoadActionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadDevOptionalListUnderGroupUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadStatusConditionDeviceListUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneUseCase;
import com.calverex.smart.scene.core.domain.device.ValidateSceneWithoutGatewayUseCase;
import com.calverex.smart.scene.core.domain.edit.ClearEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.edit.NameUpdateEventUserCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.SortActionsUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.execute.ExecuteManualUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.extension.LocateCityByCityIdUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadDashboardNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadInvalidAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneFromLocalUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSimpleSceneUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListByTypeUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailWithEventIdUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogsIncludeLocalListUseCase;
import com.calverex.smart.scene.core.domain.manage.ModifyRoomsBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendConfig;
import com.calverex.smart.scene.core.domain.recommend.LoadDashboardRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.record.list.SceneLogsViewModel;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.member.LockMemberViewModel;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.delay.DelayViewModel;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.core.domain.device.LoadConditionDeviceDpListByGenreUseCase;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_MembersInjector;
import com.calverex.smart.scene.home.manual.ManualListViewModel;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.automation.AutomationListViewModel;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.timer.TimerViewModel;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.repository.api.ActionRepository;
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
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds the nested component implementations and the builder that creates the singleton
 * component.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

  private DaggerBaseApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the module instances the singleton component keeps. Only the application context
   * module is required; the others are created with their no-argument constructors when not set.
   */
  public static final class Builder {
    private AppModule appModule;

    private ApplicationContextModule applicationContextModule;

    private DispatcherProvider dispatcherProvider;

    private RepositoryModule repositoryModule;

    private RepositoryProvider repositoryProvider;

    private UsecaseProvider usecaseProvider;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder dispatcherProvider(DispatcherProvider dispatcherProvider) {
      this.dispatcherProvider = Preconditions.checkNotNull(dispatcherProvider);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder repositoryProvider(RepositoryProvider repositoryProvider) {
      this.repositoryProvider = Preconditions.checkNotNull(repositoryProvider);
      return this;
    }

    public Builder usecaseProvider(UsecaseProvider usecaseProvider) {
      this.usecaseProvider = Preconditions.checkNotNull(usecaseProvider);
      return this;
    }

    public BaseApplication_HiltComponents.SingletonC build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dispatcherProvider == null) {
        this.dispatcherProvider = new DispatcherProvider();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      if (repositoryProvider == null) {
        this.repositoryProvider = new RepositoryProvider();
      }
      if (usecaseProvider == null) {
        this.usecaseProvider = new UsecaseProvider();
      }
      return new SingletonCImpl(appModule, applicationContextModule, dispatcherProvider, repositoryModule, repositoryProvider, usecaseProvider);
    }
  }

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
    public Provider<PanelRepository> panelRepository;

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

    public Provider<AccountRepository> accountRepository;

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
    public Provider<AuthRepository> authRepository;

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

    public LoadDeviceRecommendListUseCase LoadDeviceRecommendListUseCase() {
      // Builds a new use case on every call, so only its inputs are shared. The recommend
      // repository comes from its DoubleCheck cache, and the dispatcher comes from the AppModule
      // factory.
      return new LoadDeviceRecommendListUseCase(recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(appModule));
    }

    @Override
    public LoadDeviceRecommendListUseCase getLoadDeviceRecommendListUseCase() {
      return LoadDeviceRecommendListUseCase();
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
    public AuthRepository authRepository() {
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
    public AnalyticsHelper analyticsHelper() {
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

    public Provider<ActionRepository> actionRepository;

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

    public Provider<TuyaHomeDataSourceImpl> tuyaHomeDataSourceImpl;

    public Provider<FirebasePerformance> firebasePerformance;

    public Provider<FirebasePerformanceTracerImpl> firebasePerformanceTracerImpl;

    public Provider<DatabaseKeyProvider> databaseKeyProvider;

    public Provider<ErrorReporter> errorReporter;

    public Provider<NetworkErrorNotifierImpl> networkErrorNotifier;

    public Provider<FirebaseAnalytics> firebaseAnalytics;

    /**
     * SwitchingProvider is a static nested class and has no implicit link to an outer
     * instance, so it receives the component through this self-reference.
     */
    public final SingletonCImpl singletonCImpl = this;

    public final UsecaseProvider usecaseProvider;

    public final RepositoryProvider repositoryProvider;

    public final RepositoryModule repositoryModule;

    public SingletonCImpl(AppModule appModuleParam,
        ApplicationContextModule applicationContextModuleParam,
        DispatcherProvider dispatcherProviderParam, RepositoryModule repositoryModuleParam,
        RepositoryProvider repositoryProviderParam, UsecaseProvider usecaseProviderParam) {
      this.appModule = appModuleParam;
      this.applicationContextModule = applicationContextModuleParam;
      this.dispatcherProvider = dispatcherProviderParam;
      this.repositoryModule = repositoryModuleParam;
      this.repositoryProvider = repositoryProviderParam;
      this.usecaseProvider = usecaseProviderParam;
      initialize(appModuleParam, applicationContextModuleParam, dispatcherProviderParam, repositoryModuleParam, repositoryProviderParam, usecaseProviderParam);
    }

    /**
     * Returns the shared repository; throws NullPointerException if homeRepository has not
     * been assigned yet.
     */
    @Override
    public HomeRepository homeRepository() {
        return homeRepository.get();
    }

    @Override
    public GeofenceOverrideController getController() {
        return geofenceOverrideController.get();
    }

    /**
     * Sets each BaseApplication dependency through its MembersInjector. Every dependency
     * except the panel repository is resolved during this call. newSystemRepository and
     * newPushRepository give the application fresh instances, not cached ones. Returns the
     * same instance, which callers may ignore.
     */
    @CanIgnoreReturnValue
    private BaseApplication injectBaseApplication2(BaseApplication instance) {
        BaseApplication_MembersInjector.injectSystemRepository(instance, newSystemRepository());
        // DoubleCheck.lazy delays building the panel repository until the application first
        // calls get() on the Lazy. Because panelRepository is itself cached, that value is the
        // same object panelRepository() returns.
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
    public void injectBaseApplication(BaseApplication baseApplication) {
        injectBaseApplication2(baseApplication);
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
    public PanelRepository panelRepository() {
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
    public DeletedSceneRegistry deletedSceneRegistry() {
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
    public final Retrofit.Builder createRetrofitBuilder() {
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
        return new VerificationRepositoryImpl(registerInstance.get(), tuyaBindingInstance.get(), countryCodeRepository.get(), errorCatcher.get());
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
     * Each call returns a new builder tied to this component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new service-component builder tied to this component.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Pairs the owning component with an integer id. Because initialize gives each binding its
     * own id, one provider class can stand behind many different types.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {

      /**
       * Back-reference used by every case to reach sibling bindings through SingletonCImpl's
       * static accessors.
       */
      public final SingletonCImpl singletonCImpl;

      /**
       * Package-private, so only code in this package can create a switching provider. The
       * id is fixed for the provider's lifetime.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
          this.singletonCImpl = singletonCImpl;
          this.id = id;
      }

      /**
       * Selects which binding get() builds. It must match the type of the Provider field the
       * instance is stored in, because get() casts its result to T without a check.
       */
      public final int id;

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
                  return (T) new TuyaInitInstanceImpl((TuyaHomeDataSource) singletonCImpl.tuyaHomeDataSourceProvider.get(),
                          DoubleCheck.lazy(singletonCImpl.tuyaDeviceDataSourceProvider));
              case 1:
                  // Needs the performance tracer from case 2 and the application Context.
                  // The tracer is resolved at construction time, not lazily.
                  return (T) new TuyaHomeDataSourceImpl((PerformanceTracer) singletonCImpl.firebasePerformanceTracerImpl.get(),
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 2:
                  // Wraps the FirebasePerformance provider in DoubleCheck.lazy, so creating
                  // the tracer does not call the Firebase factory in case 3. That factory
                  // runs on the first real trace and its result is kept for later calls.
                  return (T) new FirebasePerformanceTracerImpl(DoubleCheck.lazy(singletonCImpl.firebasePerformance));
              case 3:
                  // Gets FirebasePerformance from the Firebase module, which is given the
                  // application Context. Case 2 reaches this case only through a Lazy.
                  return (T) FirebaseModule_Companion_ProvideFirebasePerformanceFactory.provideFirebasePerformance(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 4:
                  // Combines the Room-backed home data source (case 5) with the
                  // preferences-backed source (case 9). Both are resolved eagerly whenever
                  // this case runs.
                  return (T) new TuyaDeviceDataSourceImpl((HomeDataSource) singletonCImpl.homeDataSourceProvider.get(),
                          (HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get());
              case 5:
                  // Gets its DAO through SingletonCImpl.getHomeDao rather than a provider
                  // field, so the DAO comes from whatever database that accessor reads.
                  return (T) new HomeDataSourceImpl(singletonCImpl.createHomeDao());
              case 6:
                  // Opening the app database needs both the key provider (case 7) and the
                  // encryption gate (case 8). Both are resolved before the database factory
                  // is called, so an exception from either stops the database from being
                  // created.
                  return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (DatabaseKeyProvider) singletonCImpl.databaseKeyProvider.get(),
                          (DatabaseEncryptionGate) singletonCImpl.databaseEncryptionGateProvider.get());
              case 7:
                  // Built only from the application Context. The database factory in case 6
                  // is its consumer here.
                  return (T) new DatabaseKeyProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 8:
                  // Like case 7, it is built from the Context alone and is passed into the
                  // database factory alongside the key provider.
                  return (T) new DatabaseEncryptionGate(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 9:
                  // Reads the preferences DataStore through the same accessor as cases 51,
                  // 54 and 82. Changing the DataStore factory in case 10 therefore affects
                  // all four of them.
                  return (T) new HejhomeDataSourceImpl((DataStore) singletonCImpl.dataStoreProvider.get());
              case 10:
                  // The only place the preferences DataStore is created. Every DataStore
                  // consumer in this switch reads it back through
                  // getPreferencesDataStoreProvider.
                  return (T) DataStoreModule_ProvideHejhomePreferencesDataStoreFactory.provideHejhomePreferencesDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 11:
                  // Resolves seven dependencies in argument order, including the MFA
                  // instance from case 14. Case 14 takes this binding's Provider rather than
                  // an instance, so building the MFA instance here does not need a finished
                  // login instance.
                  return (T) new TuyaLoginInstanceImpl((TuyaFcmInstance) singletonCImpl.tuyaFcmInstance.get(),
                          (HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get(),
                          (CoroutineScope) singletonCImpl.applicationScopeProvider.get(),
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (TuyaMfaInstance) singletonCImpl.tuyaMfaInstance.get(),
                          (GeofenceOverrideController) singletonCImpl.geofenceOverrideController.get(),
                          (PublicCloudDeviceListSync) singletonCImpl.publicCloudDeviceListSync.get());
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
                  return (T) new TuyaMfaInstanceImpl(singletonCImpl.tuyaLoginInstance);
              case 15:
                  // Shares the core application scope from case 13, so its coroutines live
                  // as long as that scope.
                  return (T) new GeofenceOverrideControllerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (CoroutineScope) singletonCImpl.applicationScopeProvider.get());
              case 16:
                  // Joins the SDK-backed device list source (case 17) with the
                  // shared-preferences store of non-public devices (case 18). The login
                  // instance, the panel repository and the home repository all reach it
                  // through the same accessor.
                  return (T) new PublicCloudDeviceListSync((PublicCloudDeviceListSource) singletonCImpl.publicCloudDeviceListSourceProvider.get(),
                          (NonPublicDeviceStore) singletonCImpl.nonPublicDeviceStoreProvider.get());
              case 17:
                  // Takes no constructor arguments. It is only reached through the
                  // public-cloud device list source binding.
                  return (T) new SdkPublicCloudDeviceListSource();
              case 18:
                  // Keeps its state in Android shared preferences through the application
                  // Context.
                  return (T) new SharedPrefsNonPublicDeviceStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 19:
                  // Built from the Context alone. The error catcher, the observability
                  // initializer and the home repository all read it through
                  // getNetworkManagerProvider.
                  return (T) new NetworkManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 20:
                  // Panel access depends on the Tuya panel instance (case 21), which itself
                  // needs the scene data source (case 22). It also shares the performance
                  // tracer and the device list sync with the home repository.
                  return (T) new PanelRepositoryImpl((TuyaPanelInstance) singletonCImpl.panelInstanceProvider.get(),
                          (PerformanceTracer) singletonCImpl.firebasePerformanceTracerImpl.get(),
                          (PublicCloudDeviceListSync) singletonCImpl.publicCloudDeviceListSync.get());
              case 21:
                  // Its only dependency is the scene data source, so creating a panel
                  // instance also resolves case 22.
                  return (T) new TuyaPanelInstanceImpl((TuyaSceneDataSource) singletonCImpl.sceneDataSourceProvider.get());
              case 22:
                  // Uses the same performance tracer binding as the home data source and the
                  // panel repository.
                  return (T) new TuyaSceneDataSourceImpl((PerformanceTracer) singletonCImpl.firebasePerformanceTracerImpl.get());
              case 23:
                  // Depends on the auth repository, so creating it pulls in the whole login,
                  // register, push, account and error chain behind case 24.
                  return (T) new ObservabilityStateInitializer((NetworkManager) singletonCImpl.networkManager.get(),
                          (AuthRepository) singletonCImpl.authRepository.get());
              case 24:
                  // Resolves eleven dependencies in constructor order. The account
                  // repository is the only one wrapped in DoubleCheck.lazy, so it is built
                  // on first use inside the auth repository rather than when the auth
                  // repository is created. The argument order must match
                  // AuthRepositoryImpl's constructor, because several dependencies share the
                  // Context and DataStore-backed sources.
                  return (T) new AuthRepositoryImpl((TuyaLoginInstance) singletonCImpl.tuyaLoginInstance.get(),
                          (TuyaRegisterInstance) singletonCImpl.registerInstance.get(),
                          (TuyaDeviceDataSource) singletonCImpl.tuyaDeviceDataSourceProvider.get(),
                          (TuyaPushInstance) singletonCImpl.tuyaPushInstance.get(),
                          (HomeDataSource) singletonCImpl.homeDataSourceProvider.get(),
                          (HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get(), DoubleCheck.lazy(singletonCImpl.accountRepository),
                          (CountryCodeRepository) singletonCImpl.countryCodeRepository.get(),
                          (ErrorCatcher) singletonCImpl.errorCatcher.get(), (SessionEventBus) singletonCImpl.sessionEventBus.get(),
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 25:
                  // Built in two steps. The factory makes the object with no arguments, then
                  // injectTuyaRegisterInstanceImpl fills its injected members, and the value
                  // returned is the result of that injection. Returning the bare newInstance
                  // result would hand out an object whose members are not set.
                  return (T) singletonCImpl.injectTuyaRegisterInstanceImpl(TuyaRegisterInstanceImpl_Factory.newInstance());
              case 26:
                  // Has no dependencies. The auth repository resolves it eagerly.
                  return (T) new TuyaPushInstanceImpl();
              case 27:
                  // Shares the login instance and the preferences-backed source with the
                  // auth repository. The binding, user and MFA-setting instances come from
                  // cases 28, 29 and 30.
                  return (T) new AccountRepositoryImpl((TuyaLoginInstance) singletonCImpl.tuyaLoginInstance.get(),
                          (TuyaBindingInstance) singletonCImpl.tuyaBindingInstance.get(),
                          (TuyaUserDataSource) singletonCImpl.tuyaUserDataSource.get(),
                          (TuyaMfaSettingInstance) singletonCImpl.mfaSettingInstanceProvider.get(),
                          (HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get());
              case 28:
                  // Runs on the core application scope from case 13.
                  return (T) new TuyaBindingInstanceImpl((CoroutineScope) singletonCImpl.applicationScopeProvider.get());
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
                  return (T) new CountryCodeRepositoryImpl((CountryDataSource) singletonCImpl.countryDataSource.get(),
                          (HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get());
              case 32:
                  // Reads its data through the application Context.
                  return (T) new AssetCountryDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 33:
                  // Combines network state (case 19) with the error reporter (case 34). Both
                  // the auth and home repositories get it through getErrorCatcherProvider.
                  return (T) new ErrorCatcher((NetworkManager) singletonCImpl.networkManager.get(),
                          (ErrorReporter) singletonCImpl.errorReporter.get());
              case 34:
                  // The reporter depends only on the network error notifier, so reporting an
                  // error does not pull in any repository.
                  return (T) new ErrorReporter((NetworkErrorNotifier) singletonCImpl.networkErrorNotifier.get());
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
                  return (T) new AnalyticsHelperImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          DoubleCheck.lazy(singletonCImpl.firebaseAnalytics));
              case 38:
                  // The only place FirebaseAnalytics is obtained. Case 37 reaches it through
                  // a Lazy.
                  return (T) FirebaseModule_Companion_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 39:
                  // Besides the Context and the CloudFront client, it takes a value from
                  // getWhitelistRepositoryParameter instead of a provider field.
                  return (T) new WhitelistRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (CloudFrontApiClient) singletonCImpl.cloudFrontApiClient.get(), singletonCImpl.whitelistUrl());
              case 40:
                  // Builds the CloudFront client from a Retrofit builder supplied by
                  // createRetrofitBuilder and a base URL from the CloudFront module. Case 74
                  // uses the same builder accessor with the mobile API base URL instead.
                  return (T) new CloudFrontApiClientImpl(singletonCImpl.createHejhomeNetwork(),
                          CloudFrontModule_ProvideCloudFrontBaseUrlFactory.provideCloudFrontBaseUrl());
              case 41:
                  // The OkHttp client factory receives the value from
                  // getOkHttpClientParameter together with the HTTP cache from case 46.
                  return (T) RetrofitModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.interceptorSetProvider,
                          (Cache) singletonCImpl.cacheProvider.get());
              case 42:
                  // Collects the header interceptor binding (case 43) and the logging
                  // interceptor (case 45) into one immutable set. Guava's ImmutableSet.of
                  // keeps the order given here, with the header interceptor first, and drops
                  // a repeated element. If both providers returned the same object, the set
                  // would hold only one interceptor.
                  return (T) ImmutableSet.of((Interceptor) singletonCImpl.cacheInterceptorProvider.get(),
                          (Interceptor) singletonCImpl.appInterceptorProvider.get());
              case 43:
                  // Exposes the concrete HeaderInterceptor from case 44 as a plain
                  // Interceptor through the Retrofit module, so it can be placed in the
                  // interceptor set.
                  return (T) RetrofitModule_ProvideHeaderInterceptorFactory.provideHeaderInterceptor((HeaderInterceptor) singletonCImpl.headerInterceptorProvider
                          .get());
              case 44:
                  // Built from the application Context. Case 43 is the only case that reads
                  // it directly.
                  return (T) new HeaderInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 45:
                  // Has no dependencies. It supplies the second element of the interceptor
                  // set in case 42.
                  return (T) RetrofitModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor();
              case 46:
                  // The HTTP cache is created from the application Context and passed to the
                  // OkHttp client factory in case 41.
                  return (T) RetrofitModule_ProvideHttpCacheFactory.provideHttpCache(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 47:
                  // The Retrofit converter is built from the shared Json binding in case 48.
                  // Changing the Json configuration therefore changes how network responses
                  // are decoded.
                  return (T) RetrofitModule_ProvideConverterFactoryFactory.provideConverterFactory((Json) singletonCImpl.json.get());
              case 48:
                  // The single Json source. The converter factory, the REST client, the
                  // deleted-scene registry, the weather cache and the dialog tracker all
                  // read it through getJsonProvider.
                  return (T) RetrofitModule_ProvideJsonFactory.provideJson();
              case 49:
                  // Its only dependency is the preferences-backed source from case 9.
                  return (T) new FcmTokenSynchronizer((HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get());
              case 50:
                  // Takes the Context, the CloudFront client, a value from
                  // getObservabilityConfigFetcherParameter and the core application scope.
                  return (T) new ObservabilityConfigFetcher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (CloudFrontApiClient) singletonCImpl.cloudFrontApiClient.get(), singletonCImpl.observabilityUrl(),
                          (CoroutineScope) singletonCImpl.applicationScopeProvider.get());
              case 51:
                  // Persists through the shared preferences DataStore with the shared Json
                  // instance, and runs on the core application scope.
                  return (T) new DeletedSceneRegistryImpl((DataStore) singletonCImpl.dataStoreProvider.get(),
                          (Json) singletonCImpl.json.get(), (CoroutineScope) singletonCImpl.applicationScopeProvider.get());
              case 52:
                  // The widest binding in the graph, with nineteen dependencies resolved
                  // eagerly in constructor order. Creating it builds nearly every Tuya data
                  // source, the account repository, the error catcher, the caches and the
                  // device list sync. The device icon prefetcher and the share repository
                  // also depend on it, so a failure here stops those two as well.
                  return (T) new HomeRepositoryImpl((HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get(),
                          (HomeDataSource) singletonCImpl.homeDataSourceProvider.get(),
                          (TuyaHomeDataSource) singletonCImpl.tuyaHomeDataSourceProvider.get(),
                          (TuyaSceneDataSource) singletonCImpl.sceneDataSourceProvider.get(),
                          (TuyaDeviceDataSource) singletonCImpl.tuyaDeviceDataSourceProvider.get(),
                          (TuyaUserDataSource) singletonCImpl.tuyaUserDataSource.get(),
                          (PerformanceTracer) singletonCImpl.firebasePerformanceTracerImpl.get(),
                          (TuyaSettingInstance) singletonCImpl.settingInstanceProvider.get(),
                          (GeofenceOverrideController) singletonCImpl.geofenceOverrideController.get(),
                          (ErrorCatcher) singletonCImpl.errorCatcher.get(), (SessionEventBus) singletonCImpl.sessionEventBus.get(),
                          (NetworkManager) singletonCImpl.networkManager.get(),
                          (AccountRepository) singletonCImpl.accountRepository.get(),
                          (WeatherCacheStore) singletonCImpl.weatherCacheStore.get(),
                          (DeletedSceneRegistry) singletonCImpl.deletedSceneRegistry.get(),
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (CoroutineScope) singletonCImpl.applicationScopeProvider.get(),
                          (PublicCloudDeviceListSync) singletonCImpl.publicCloudDeviceListSync.get());
              case 53:
                  // Takes no constructor arguments. Only the home repository receives it.
                  return (T) new TuyaSettingInstanceImpl();
              case 54:
                  // Shares the preferences DataStore and the Json instance with the
                  // deleted-scene registry and the dialog exposure tracker.
                  return (T) new WeatherCacheStoreImpl((DataStore) singletonCImpl.dataStoreProvider.get(),
                          (Json) singletonCImpl.json.get());
              case 55:
                  // The IO dispatcher comes from the DispatcherProvider module held in the
                  // dispatcherProvider field.
                  return (T) DispatcherProvider_ProviderIoDispatcherFactory.providerIoDispatcher(singletonCImpl.dispatcherProvider);
              case 56:
                  // Builds the offline reminder use case from its module and the offline
                  // reminder repository from case 57.
                  return (T) UsecaseProvider_ProviderOfflineReminderUsecaseFactory.providerOfflineReminderUsecase(singletonCImpl.usecaseProvider,
                          (IOfflineReminderRepository) singletonCImpl.offlineReminderRepositoryProvider.get());
              case 57:
                  // A new OfflineBusiness is created inline on every call, rather than
                  // coming from a provider.
                  return (T) RepositoryProvider_ProviderOfflineReminderRepositoryFactory.providerOfflineReminderRepository(singletonCImpl.repositoryProvider,
                          new OfflineBusiness());
              case 58:
                  // The scene module's own application scope, built by the scene AppModule.
                  // It is a separate binding from the core scope in case 13.
                  return (T) AppModule_ProvidesApplicationScopeFactory.providesApplicationScope(singletonCImpl.appModule);
              case 59:
                  // Like the other scene repository cases, it goes through the module
                  // instance that getRepositoryModule returns.
                  return (T) RepositoryModule_ProviderPreferenceStorageFactory.providerPreferenceStorage(singletonCImpl.repositoryModule);
              case 60:
                  // The scene repository needs the scene service (case 61), the scene
                  // database (case 62), the Context and the pedestal repository (case 63).
                  // The pedestal repository needs the same service and database, so all
                  // three read them through the same accessors.
                  return (T) RepositoryModule_ProvideSceneRepositoryFactory.provideSceneRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get(),
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (ScenePedestalRepository) singletonCImpl.scenePedestalRepository.get());
              case 61:
                  // The scene service is resolved from the repository module alone. It is
                  // read by most of the scene repository cases that follow.
                  return (T) RepositoryModule_ProvideSceneServiceFactory.provideSceneService(singletonCImpl.repositoryModule);
              case 62:
                  // The scene database is opened with the application Context. The scene,
                  // pedestal, condition, family and log repositories all read it.
                  return (T) RepositoryModule_ProvideSceneDbFactory.provideSceneDb(singletonCImpl.repositoryModule,
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 63:
                  // Built from the scene service, the scene database and the Context. The
                  // scene repository in case 60 consumes it.
                  return (T) RepositoryModule_ProvideScenePedestalRepositoryFactory.provideScenePedestalRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get(),
                          ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 64:
                  // Built from the repository module alone. Case 65 wraps it into the
                  // edit-scene repository.
                  return (T) RepositoryModule_ProvideEditScenePedestalRepositoryFactory.provideEditScenePedestalRepository(singletonCImpl.repositoryModule);
              case 65:
                  // Takes the edit pedestal repository from case 64 as its only non-module
                  // dependency.
                  return (T) RepositoryModule_ProvideEditSceneRepositoryFactory.provideEditSceneRepository(singletonCImpl.repositoryModule,
                          (EditScenePedestalRepository) singletonCImpl.editScenePedestalRepository.get());
              case 66:
                  // Combines the scene service with the scene device data source from case
                  // 67.
                  return (T) RepositoryModule_ProvideDeviceRepositoryFactory.provideDeviceRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get(),
                          (DeviceDataSource) singletonCImpl.deviceDataSourceProvider.get());
              case 67:
                  // Built from the repository module alone. Case 66 is its consumer.
                  return (T) RepositoryModule_ProvideDeviceDataSourceFactory.provideDeviceDataSource(singletonCImpl.repositoryModule);
              case 68:
                  // Depends only on the scene service.
                  return (T) RepositoryModule_ProvideExtRepositoryFactory.provideExtRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get());
              case 69:
                  // Depends only on the scene service.
                  return (T) RepositoryModule_ProvideRecommendRepositoryFactory.provideRecommendRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get());
              case 70:
                  // Needs the home repository, so creating the prefetcher also builds the
                  // whole case 52 graph. It runs on the core application scope.
                  return (T) new DeviceIconPrefetcher(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (HomeRepository) singletonCImpl.homeRepository.get(), (CoroutineScope) singletonCImpl.applicationScopeProvider.get());
              case 71:
                  // Has no dependencies.
                  return (T) new ErrorPresenter();
              case 72:
                  // Combines the Context, the REST API client (case 73) and the Tuya log
                  // data source (case 75).
                  return (T) new AppLogRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                          (RestApiClient) singletonCImpl.restApiClient.get(),
                          (TuyaLogDataSource) singletonCImpl.logDataSourceProvider.get());
              case 73:
                  // The REST client is built from the Retrofit service (case 74), the shared
                  // Json, the OkHttp client (case 41) and the mobile API base URL. That URL
                  // comes from the same module method that case 74 uses, so both always
                  // point at the same host.
                  return (T) RestApiModule_ProvideRestApiClientFactory.provideRestApiClient((RestApiService) singletonCImpl.restApiService
                          .get(), (Json) singletonCImpl.json.get(), (OkHttpClient) singletonCImpl.okHttpClient.get(),
                          RestApiModule_ProvideMobileApiBaseUrlFactory.provideMobileApiBaseUrl());
              case 74:
                  // Shares createRetrofitBuilder with the CloudFront client in case 40, but
                  // uses the mobile API base URL.
                  return (T) RestApiModule_ProvideRestApiServiceFactory.provideRestApiService(singletonCImpl.createHejhomeNetwork(),
                          RestApiModule_ProvideMobileApiBaseUrlFactory.provideMobileApiBaseUrl());
              case 75:
                  // Built from the application Context alone.
                  return (T) new TuyaLogDataSourceImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
              case 76:
                  // Depends on the scene service and the scene database.
                  return (T) RepositoryModule_ProvideConditionRepositoryFactory.provideConditionRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());
              case 77:
                  // Needs only the scene database, not the scene service.
                  return (T) RepositoryModule_ProvideFamilyRepositoryFactory.provideFamilyRepository(singletonCImpl.repositoryModule,
                          (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());
              case 78:
                  // Depends only on the scene service.
                  return (T) RepositoryModule_ProvideActionRepositoryFactory.provideActionRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get());
              case 79:
                  // Depends on the scene service and the scene database, like the condition
                  // repository.
                  return (T) RepositoryModule_ProvideLogRepositoryFactory.provideLogRepository(singletonCImpl.repositoryModule,
                          (ISceneService) singletonCImpl.sceneService.get(), (SceneDataBase) singletonCImpl.sceneDataBaseProvider.get());
              case 80:
                  // Takes no constructor arguments.
                  return (T) new TuyaMessageInstanceImpl();
              case 81:
                  // Reads content through the REST API client from case 73.
                  return (T) new HomeContentRepositoryImpl((RestApiClient) singletonCImpl.restApiClient.get());
              case 82:
                  // Shares the preferences DataStore and the Json instance with cases 51 and
                  // 54.
                  return (T) new DialogExposureTracker((DataStore) singletonCImpl.dataStoreProvider.get(),
                          (Json) singletonCImpl.json.get());
              case 83:
                  // Depends on the home repository, so it pulls in the case 52 graph. It
                  // shares the session bus with the auth and home repositories and runs on
                  // the core application scope.
                  return (T) new ShareRepositoryImpl((HomeRepository) singletonCImpl.homeRepository.get(),
                          (TuyaShareDataSource) singletonCImpl.tuyaShareDataSource.get(),
                          (CoroutineScope) singletonCImpl.applicationScopeProvider.get(),
                          (SessionEventBus) singletonCImpl.sessionEventBus.get());
              case 84:
                  // Has no dependencies. The share repository in case 83 is its consumer.
                  return (T) new TuyaShareDataSourceImpl();
              case 85:
                  // Takes the CloudFront client and a value from
                  // getVersionCheckRepositoryParameter.
                  return (T) new VersionCheckRepositoryImpl((CloudFrontApiClient) singletonCImpl.cloudFrontApiClient.get(),
                          singletonCImpl.versionCheckUrl());
              default:
                  // Any id outside 0 to 85 ends here, so a new binding needs both a new case
                  // and a SwitchingProvider created with that id. The failing id is carried
                  // in the AssertionError message.
                  throw new AssertionError(id);
          }
      }
    }
  }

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
        HejhomeFirebaseMessagingService_MembersInjector.injectHejhomeDataSource(instance, (HejhomeDataSource) singletonCImpl.hejhomeDataSourceProvider.get());
        // The coroutine scope comes from the singleton's scope provider, so work the service
        // launches in it belongs to that shared scope, not to the service instance.
        HejhomeFirebaseMessagingService_MembersInjector.injectApplicationScope(instance, (CoroutineScope) singletonCImpl.applicationScopeProvider.get());
        return instance;
    }

    /**
     * Interface entry point for field injection; it delegates to the method above and drops
     * the returned instance, since the argument is changed in place.
     */
    @Override
    public void injectService(HejhomeFirebaseMessagingService arg0) {
        injectHejhomeFirebaseMessagingService(arg0);
    }
  }

  /**
   * Scope kept across activity recreation. It owns the module used to build the scene-operation
   * delegate and a memoized lifecycle. Each use case it creates is a fresh object, while
   * repositories and dispatchers are pulled from the singleton parent.
   */
  public static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {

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
            SavedStateHandleHolder savedStateHandleHolderParam) {
        this.singletonCImpl = singletonCImpl;
        initialize(savedStateHandleHolderParam);
    }

    /**
     * Static accessors let code holding only a scope reference obtain these objects; each call
     * goes through the create method, so two calls yield two separate use case instances.
     */
    public static LoadSimpleSceneUseCase getLoadSimpleSceneUseCase(ActivityRetainedCImpl impl) {
        return impl.createLoadSimpleSceneUseCase();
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
    public final SceneOperateViewModelDelegateModule sceneOperateViewModelDelegateModule = new SceneOperateViewModelDelegateModule();

    public final SceneOperateViewModelDelegate sceneOperateViewModelDelegate() {
        return SceneOperateViewModelDelegateModule_ProvideSceneOperateViewModelDelegateFactory.provideSceneOperateViewModelDelegate(sceneOperateViewModelDelegateModule, singletonCImpl.getLoadSceneDetailUseCase(), createExecuteManualUseCase(), createLoadSimpleSceneUseCase(), createSwitchAutomationUseCase(), singletonCImpl.applicationScope.get());
    }

    public final ExecuteManualUseCase createExecuteManualUseCase() {
        return new ExecuteManualUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Wraps SwitchingProvider id 0 in DoubleCheck, so the first get() creates the
     * ActivityRetainedLifecycle and later calls return that same object.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(
            final SavedStateHandleHolder savedStateHandleHolderParam) {
        this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Repository comes from the singleton provider, so all instances share whatever that
     * provider holds; only the use case wrapper and the dispatcher call are new each time.
     */
    public final LoadSimpleSceneUseCase createLoadSimpleSceneUseCase() {
        return new LoadSimpleSceneUseCase((SceneRepository) singletonCImpl.sceneRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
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
        return new SwitchAutomationUseCase((SceneRepository) singletonCImpl.sceneRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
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

    public Provider<AppSettingViewModel> appSettingViewModelProvider;

    public Provider<MessagePushViewModel> messagePushViewModelProvider;

    public Provider<MainTabViewModel> mainTabViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    public Provider<MainViewModel> mainViewModelProvider;

    public Provider<ExceptionDetailViewModel> exceptionDetailViewModelProvider;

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
        return impl.loadExecuteResultUseCase();
    }

    /**
     * Same forwarding pattern, used by code that has a ViewModelCImpl but cannot call its
     * instance methods directly.
     */
    public static RemoveStatusConditionUseCase getRemoveStatusConditionUseCase(ViewModelCImpl impl) {
        return impl.removeStatusConditionUseCase();
    }

    public static LoadExtendActionItemUseCase getLoadExtendActionItemUseCase(ViewModelCImpl impl) {
        return impl.loadExtendActionItemUseCase();
    }

    public static ResetEditStatusConditionsUseCase getResetEditStatusConditionsUseCase(ViewModelCImpl impl) {
        return impl.resetEditStatusConditionsUseCase();
    }

    public static LoadExtendConditionItemUseCase getLoadExtendConditionItemUseCase(ViewModelCImpl impl) {
        return impl.loadExtendConditionItemUseCase();
    }

    public static SaveEditSceneUseCase getSaveEditSceneUseCase(ViewModelCImpl impl) {
        return impl.saveEditSceneUseCase();
    }

    public static LoadFaceDeviceListUseCase getLoadFaceDeviceListUseCase(ViewModelCImpl impl) {
        return impl.loadFaceDeviceListUseCase();
    }

    public static SaveRecommendUseCase getSaveRecommendUseCase(ViewModelCImpl impl) {
        return impl.saveRecommendUseCase();
    }

    public static LoadGuideShownConfig getLoadGuideShownConfig(ViewModelCImpl impl) {
        return impl.loadGuideShownConfig();
    }

    public static SceneLogDetailListUseCase getSceneLogDetailListUseCase(ViewModelCImpl impl) {
        return impl.sceneLogDetailListUseCase();
    }

    public static LoadIconStyleUseCase getLoadIconStyleUseCase(ViewModelCImpl impl) {
        return impl.loadIconStyleUseCase();
    }

    public static SceneLogDetailUseCase getSceneLogDetailUseCase(ViewModelCImpl impl) {
        return impl.sceneLogDetailUseCase();
    }

    /**
     * From here some accessors forward to methods named create..., others to short names; the
     * pattern is the same, and the name alone does not show whether a new object is built.
     */
    public static LoadInvalidAutomationListUseCase getLoadInvalidAutomationListUseCase(ViewModelCImpl impl) {
        return impl.loadInvalidAutomationListUseCase();
    }

    public static SceneLogDetailWithEventIdUseCase getSceneLogDetailWithEventIdUseCase(ViewModelCImpl impl) {
        return impl.sceneLogDetailWithEventIdUseCase();
    }

    public static LoadInvalidManualListUseCase getLoadInvalidManualListUseCase(ViewModelCImpl impl) {
        return impl.loadInvalidManualListUseCase();
    }

    public static SceneLogsIncludeLocalListUseCase getSceneLogsIncludeLocalListUseCase(ViewModelCImpl impl) {
        return impl.sceneLogsIncludeLocalListUseCase();
    }

    public static LoadIsSceneListEmpty getLoadIsSceneListEmpty(ViewModelCImpl impl) {
        return impl.loadIsSceneListEmpty();
    }

    public static SortActionsUseCase getSortActionsUseCase(ViewModelCImpl impl) {
        return impl.sortActionsUseCase();
    }

    public static SortSceneListUseCase getSortSceneListUseCase(ViewModelCImpl impl) {
        return impl.sortSceneListUseCase();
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
      return impl.loadOfflineDeviceUserCase();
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
      return impl.nameUpdateEventUseCase();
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
      return new LoadInvalidAutomationListUseCase((SceneRepository) singletonCImpl.sceneRepository.get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The same pattern as the scene factories, but it draws on the LogRepository provider. Log use
     * cases and scene use cases therefore depend on different singleton providers while sharing
     * the same dispatcher source.
     */
    public final SceneLogDetailWithEventIdUseCase sceneLogDetailWithEventIdUseCase() {
      return new SceneLogDetailWithEventIdUseCase((LogRepository) singletonCImpl.logRepository.get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Apart from the class it constructs, this matches loadInvalidAutomationListUseCase: a new
     * instance built from a SceneRepository and the IO dispatcher. Both invalid-list use cases
     * rely on the same repository provider, so a change to that provider's binding affects both of
     * them.
     */
    public final LoadInvalidManualListUseCase loadInvalidManualListUseCase() {
      return new LoadInvalidManualListUseCase((SceneRepository) singletonCImpl.sceneRepository.get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * This is the second factory backed by LogRepository. As with
     * sceneLogDetailWithEventIdUseCase, a new instance is built on each call, so separate callers
     * do not share its state.
     */
    public final SceneLogsIncludeLocalListUseCase sceneLogsIncludeLocalListUseCase() {
      return new SceneLogsIncludeLocalListUseCase((LogRepository) singletonCImpl.logRepository.get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The only factory here that takes no dispatcher. The constructor receives just the
     * SceneRepository from the singleton provider. The AppModule is never read on this path, so
     * changes to how the IO dispatcher is provided do not affect this use case.
     */
    public final LoadIsSceneListEmpty loadIsSceneListEmpty() {
      return new LoadIsSceneListEmpty((SceneRepository) singletonCImpl.sceneRepository.get());
    }

    /**
     * This factory draws on the EditSceneRepository provider rather than the SceneRepository one,
     * so reordering actions goes through the edit repository. Each call still gets a fresh use
     * case paired with the IO dispatcher from the singleton component's AppModule.
     */
    public final SortActionsUseCase sortActionsUseCase() {
      return new SortActionsUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(),
          AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public Provider<SettingsTermsViewModel> settingsTermsViewModel;

    public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModel;

    public Provider<SharedDeviceListViewModel> sharedDeviceListViewModel;

    public Provider<BizbundleViewModel> bizbundleViewModel;

    /**
     * Pairs the log repository with the IO dispatcher, and is the only builder here using
     * logRepositoryProvider. Java evaluates arguments left to right, so the repository
     * provider is asked first and the app module is resolved afterwards for
     * providesIoDispatcher.
     */
    public final CheckHasNewSceneLogUseCase checkHasNewSceneLogUseCase() {
        return new CheckHasNewSceneLogUseCase(singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Uses the scene repository. Each call constructs a fresh DeleteBatchSceneUseCase, so two
     * callers never share a use case object, though they may share the repository handed back
     * by get().
     */
    public final DeleteBatchSceneUseCase deleteBatchSceneUseCase() {
        return new DeleteBatchSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Same wiring as deleteSceneUseCase, with the scene repository plus the IO dispatcher, but
     * a different use case class is built around them.
     */
    public final DeleteDbSceneUseCase deleteDbSceneUseCase() {
        return new DeleteDbSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Scene repository plus dispatcher. Many builders below share this exact pair, so a change
     * to sceneRepositoryProvider affects all of them at once.
     */
    public final DeleteSceneUseCase deleteSceneUseCase() {
        return new DeleteSceneUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The only builder drawing on familySettingRepositoryProvider. Apart from the repository,
     * it takes the same dispatcher as the rest.
     */
    public final FamilySettingUseCase familySettingUseCase() {
        return new FamilySettingUseCase(singletonCImpl.familySettingRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Takes the ext repository with the dispatcher. The same ext repository provider also
     * feeds loadOfflineDeviceUserCase and loadSceneAllListUseCase further down.
     */
    public final GenerateIconStyleUseCase generateIconStyleUseCase() {
        return new GenerateIconStyleUseCase(singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The only builder here with a one-argument constructor: GetEditSceneUseCase receives the
     * edit-scene repository and no dispatcher from the app module. Adding a dispatcher
     * parameter to that class would require changing this call too.
     */
    public final GetEditSceneUseCase getEditSceneUseCase() {
        return new GetEditSceneUseCase(singletonCImpl.editSceneRepository.get());
    }

    /**
     * Device repository plus dispatcher. Four builders share deviceRepositoryProvider: this
     * one, the two light data-point list builders and the lock device list builder.
     */
    public final InitDevGroupBuilderUseCase initDevGroupBuilderUseCase() {
        return new InitDevGroupBuilderUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Takes the action repository. The action-side builders (link light scene, mobile push,
     * mobile status and push list) all share actionRepositoryProvider and the dispatcher.
     */
    public final LoadLinkLightSceneUseCase loadLinkLightSceneUseCase() {
        return new LoadLinkLightSceneUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Lock device list drawn from the device repository rather than the condition repository.
     * The condition repository serves only the lock member list builder below.
     */
    public final LoadLockDeviceListUseCase loadLockDeviceListUseCase() {
        return new LoadLockDeviceListUseCase(singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The only builder using conditionRepositoryProvider. Its dispatcher comes from the same
     * app module call as every other builder's.
     */
    public final LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase(
            ) {
        return new LoadLockDeviceMemberListUseCase(singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Mobile push loading on the action repository, with the same argument shape as
     * loadMobileStatusUseCase and loadPushListUseCase.
     */
    public final LoadMobilePushUseCase loadMobilePushUseCase() {
        return new LoadMobilePushUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Mobile status loading, wired identically to loadMobilePushUseCase: action repository
     * first, then the dispatcher.
     */
    public final LoadMobileStatusUseCase loadMobileStatusUseCase() {
        return new LoadMobileStatusUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Automation list on the scene repository. Its remote and select variants below take
     * exactly the same two arguments.
     */
    public final LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
        return new LoadNormalAutomationListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Gets the same scene repository and dispatcher as loadNormalAutomationListUseCase, so
     * nothing in this wiring separates the remote variant from the local one.
     */
    public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote(
            ) {
        return new LoadNormalAutomationListUseCaseFromRemote(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Select variant of the automation list, again built on the scene repository with the
     * dispatcher.
     */
    public final LoadNormalAutomationSelectListUseCase loadNormalAutomationSelectListUseCase(
            ) {
        return new LoadNormalAutomationSelectListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Manual list counterpart of loadNormalAutomationListUseCase, with identical wiring.
     */
    public final LoadNormalManualListUseCase loadNormalManualListUseCase() {
        return new LoadNormalManualListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Remote manual list variant. Like its automation twin, it shares repository and
     * dispatcher with the non-remote builder.
     */
    public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote(
            ) {
        return new LoadNormalManualListUseCaseFromRemote(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Manual select list on the scene repository. All six automation and manual list builders
     * depend on sceneRepositoryProvider.
     */
    public final LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase() {
        return new LoadNormalManualSelectListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Uses the recommend repository. The OEM and plain product URL builders take the same
     * arguments and differ only in the class constructed.
     */
    public final LoadOemProductUrlUseCase loadOemProductUrlUseCase() {
        return new LoadOemProductUrlUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Takes two repositories, scene then ext, followed by the dispatcher. The argument order
     * must match the LoadOfflineDeviceUserCase constructor, and both repository providers are
     * queried on every call.
     */
    public final LoadOfflineDeviceUserCase loadOfflineDeviceUserCase() {
        return new LoadOfflineDeviceUserCase(singletonCImpl.sceneRepository.get(), singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Product URL loading on the recommend repository, matching loadOemProductUrlUseCase
     * argument for argument.
     */
    public final LoadProductUrlUseCase loadProductUrlUseCase() {
        return new LoadProductUrlUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Push list on the action repository with the dispatcher.
     */
    public final LoadPushListUseCase loadPushListUseCase() {
        return new LoadPushListUseCase(singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Recommendation list on the recommend repository. Four builders here share
     * recommendRepositoryProvider: the two URL builders, this one and the two dislike/unlike
     * builders count together as five uses of it.
     */
    public final LoadRecommendListUseCase loadRecommendListUseCase() {
        return new LoadRecommendListUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Like loadOfflineDeviceUserCase, combines the scene and ext repositories in that order
     * before the dispatcher.
     */
    public final LoadSceneAllListUseCase loadSceneAllListUseCase() {
        return new LoadSceneAllListUseCase(singletonCImpl.sceneRepository.get(), singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Scene change loading uses the edit-scene repository, not the scene repository. It pairs
     * that repository with the dispatcher, unlike getEditSceneUseCase.
     */
    public final LoadSceneChangeUseCase loadSceneChangeUseCase() {
        return new LoadSceneChangeUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Scene creation limit check, built on the scene repository with the dispatcher.
     */
    public final LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase() {
        return new LoadSceneCreateLimitUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Net-only scene detail loading. Its wiring is identical to loadSceneDetailFromNetUseCase,
     * so the two differ only in their own classes.
     */
    public final LoadSceneDetailFromNetOnlyUseCase loadSceneDetailFromNetOnlyUseCase(
            ) {
        return new LoadSceneDetailFromNetOnlyUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Scene detail loading on the scene repository and dispatcher.
     */
    public final LoadSceneDetailFromNetUseCase loadSceneDetailFromNetUseCase() {
        return new LoadSceneDetailFromNetUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * LoadSceneTabIconMore is built like the list use cases, from the scene repository and
     * dispatcher.
     */
    public final LoadSceneTabIconMore loadSceneTabIconMore() {
        return new LoadSceneTabIconMore(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Scene list sorting on the scene repository. A new sorter is made per call, so no sort
     * state carries over between calls through this component.
     */
    public final SortSceneListUseCase sortSceneListUseCase() {
        return new SortSceneListUseCase(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Dislike handling on the recommend repository, wired the same as unlikeRecommendUseCase.
     */
    public final UnifiedDislikeRecommendUseCase unifiedDislikeRecommendUseCase() {
        return new UnifiedDislikeRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Unlike handling on the recommend repository with the dispatcher.
     */
    public final UnlikeRecommendUseCase unlikeRecommendUseCase() {
        return new UnlikeRecommendUseCase(singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Edit action list updates go through the edit-scene repository. The four update builders
     * all share editSceneRepositoryProvider and the dispatcher.
     */
    public final UpdateEditActionListUseCase updateEditActionListUseCase() {
        return new UpdateEditActionListUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Status condition updates, with the same edit-scene repository and dispatcher pair.
     */
    public final UpdateEditStatusConditionUseCase updateEditStatusConditionUseCase(
            ) {
        return new UpdateEditStatusConditionUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Effect scope updates on the edit-scene repository.
     */
    public final UpdateSceneEffectScopeUseCase updateSceneEffectScopeUseCase() {
        return new UpdateSceneEffectScopeUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Ext condition updates on the edit-scene repository, wired exactly like the other update
     * builders.
     */
    public final UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase() {
        return new UpdateSceneExtConditionUseCase(singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * One of two builders fed by preferenceStorageProvider instead of a repository. It still
     * receives the dispatcher.
     */
    public final WriteDashboardRecommendConfig writeDashboardRecommendConfig() {
        return new WriteDashboardRecommendConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Guide-shown config write, also backed by preference storage and the dispatcher.
     */
    public final WriteGuideShownConfig writeGuideShownConfig() {
        return new WriteGuideShownConfig(singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Unlike the other Write builders, this one takes the scene repository rather than
     * preference storage, paired with the dispatcher.
     */
    public final WriteSceneListIsEmpty writeSceneListIsEmpty() {
        return new WriteSceneListIsEmpty(singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public Provider<LaboratoryViewModel> _com_aldano_feature_setting_laboratory_LaboratoryViewModelProvider;

    public Provider<LogcatViewerViewModel> _com_aldano_feature_setting_laboratory_logcat_LogcatViewerViewModelProvider;

    public Provider<LoginViewModel> _com_aldano_feature_auth_enter_login_LoginViewModelProvider;

    public Provider<MainTabViewModel> _com_aldano_feature_main_main_MainTabViewModelProvider;

    public Provider<MainViewModel> _com_aldano_MainViewModelProvider;

    public Provider<MessagePushViewModel> _com_calverex_smart_scene_action_push_MessagePushViewModelProvider;

    public Provider<MfaVerificationViewModel> _com_aldano_feature_auth_enter_mfa_MfaVerificationViewModelProvider;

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

    public Provider<AccountDeleteConfirmViewModel> _com_aldano_feature_setting_accountdelete_AccountDeleteConfirmViewModelProvider;

    public Provider<AccountDeleteViewModel> _com_aldano_feature_setting_accountdelete_AccountDeleteViewModelProvider;

    public Provider<SettingViewModel> _com_aldano_feature_setting_setting_SettingViewModelProvider;

    public Provider<AccountViewModel> _com_aldano_feature_setting_account_AccountViewModelProvider;

    public Provider<SettingsTermsViewModel> _com_aldano_SettingsTermsViewModelProvider;

    public Provider<SharedDeviceDetailViewModel> _com_aldano_feature_main_share_SharedDeviceDetailViewModelProvider;

    public Provider<AppSettingViewModel> _com_aldano_feature_setting_appsetting_AppSettingViewModelProvider;

    public Provider<SharedDeviceListViewModel> _com_aldano_feature_main_share_SharedDeviceListViewModelProvider;

    public Provider<SharedMemberNameEditViewModel> _com_aldano_feature_main_share_SharedMemberNameEditViewModelProvider;

    public Provider<BizbundleViewModel> _com_aldano_feature_setting_laboratory_bizbundle_BizbundleViewModelProvider;

    public Provider<StoreViewModel> _com_aldano_feature_main_store_StoreViewModelProvider;

    public Provider<ChannelTalkViewModel> _com_aldano_ChannelTalkViewModelProvider;

    public Provider<TimezonePickerViewModel> _com_aldano_feature_setting_timezone_TimezonePickerViewModelProvider;

    public Provider<VerificationViewModel> _com_aldano_feature_auth_enter_verification_VerificationViewModelProvider;

    public Provider<CodeSendingViewModel> _com_aldano_feature_auth_enter_codesending_CodeSendingViewModelProvider;

    public Provider<WeatherDetailViewModel> _com_aldano_feature_main_weather_WeatherDetailViewModelProvider;

    public Provider<CountryPickerViewModel> _com_aldano_feature_auth_country_screen_CountryPickerViewModelProvider;

    public Provider<WhitelistViewModel> _com_aldano_core_repository_whitelist_WhitelistViewModelProvider;

    public Provider<DeviceManagementViewModel> _com_aldano_feature_main_device_DeviceManagementViewModelProvider;

    public Provider<ExceptionDetailViewModel> _com_calverex_smart_scene_record_exception_ExceptionDetailViewModelProvider;

    public Provider<SceneLogsViewModel> _com_calverex_smart_scene_record_list_SceneLogsViewModelProvider;

    public Provider<DelayViewModel> _com_calverex_smart_scene_action_delay_DelayViewModelProvider;

    public Provider<ChooseLinkageViewModel> _com_calverex_smart_scene_action_linkage_ChooseLinkageViewModelProvider;

    public Provider<LinkageTypeViewModel> _com_calverex_smart_scene_action_linkage_LinkageTypeViewModelProvider;

    public Provider<RecommendDetailViewModel> _com_calverex_smart_scene_recommend_detail_RecommendDetailViewModelProvider;

    public Provider<SceneSortViewModel> _com_calverex_smart_scene_home_sort_SceneSortViewModelProvider;

    public Provider<InvalidSceneViewModel> _com_calverex_smart_scene_home_invalid_InvalidSceneViewModelProvider;

    public Provider<SceneDashboardDPCViewModel> _com_calverex_smart_scene_home_dashboard_SceneDashboardDPCViewModelProvider;

    public Provider<LockMemberViewModel> _com_calverex_smart_scene_condition_member_LockMemberViewModelProvider;

    public Provider<GeofencingModeViewModel> _com_calverex_smart_scene_condition_geofencing_GeofencingModeViewModelProvider;

    public Provider<RecommendListViewModel> _com_calverex_smart_scene_recommend_list_RecommendListViewModelProvider;

    public Provider<ConstructGuideViewModel> _com_calverex_smart_scene_construct_guide_ConstructGuideViewModelProvider;

    public Provider<DeviceChooseViewModel> _com_calverex_smart_scene_device_choose_DeviceChooseViewModelProvider;

    public Provider<ConditionDatapointListViewModel> _com_calverex_smart_scene_device_datapoint_ConditionDatapointListViewModelProvider;
    public Provider<com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel> _com_calverex_smart_scene_device_datapoint_ActionDatapointListViewModelProvider;

    public Provider<TimerViewModel> _com_calverex_smart_scene_condition_timer_TimerViewModelProvider;

    public Provider<com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel> _com_calverex_smart_scene_condition_weather_detail_WeatherDetailViewModelProvider;

    public Provider<WeatherListViewModel> _com_calverex_smart_scene_condition_weather_WeatherListViewModelProvider;
    public Provider<com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel> _com_calverex_smart_scene_construct_extension_EffectivePeriodViewModelProvider;
    public Provider<com.calverex.smart.scene.construct.extension.IconStyleViewModel> _com_calverex_smart_scene_construct_extension_IconStyleViewModelProvider;

    public Provider<NormalSceneDetailViewModel> _com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModelProvider;

    public Provider<DeviceScenesVieModel> _com_calverex_smart_scene_home_device_DeviceScenesVieModelProvider;

    public Provider<ExecuteResultViewModel> _com_calverex_smart_scene_home_execute_ExecuteResultViewModelProvider;

    public Provider<OfflineDeviceListModel> _com_calverex_smart_scene_home_offline_OfflineDeviceListModelProvider;

    public Provider<SceneHomeViewModel> _com_calverex_smart_scene_home_tab_SceneHomeViewModelProvider;

    public Provider<ManualListViewModel> _com_calverex_smart_scene_home_manual_ManualListViewModelProvider;

    public Provider<AutomationListViewModel> _com_calverex_smart_scene_home_automation_AutomationListViewModelProvider;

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
        this._com_aldano_feature_setting_appsetting_AppSettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
        this._com_aldano_feature_setting_laboratory_bizbundle_BizbundleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
        this._com_aldano_ChannelTalkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
        this._com_aldano_feature_auth_enter_codesending_CodeSendingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
        this._com_aldano_feature_auth_country_screen_CountryPickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
        this._com_aldano_feature_main_device_DeviceManagementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
        this._com_calverex_smart_scene_record_exception_ExceptionDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
        this._com_calverex_smart_scene_record_list_SceneLogsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
        this._com_calverex_smart_scene_action_delay_DelayViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
        this._com_calverex_smart_scene_action_linkage_ChooseLinkageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
        this._com_calverex_smart_scene_action_linkage_LinkageTypeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
        this._com_calverex_smart_scene_recommend_detail_RecommendDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
        this._com_calverex_smart_scene_home_sort_SceneSortViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
        this._com_calverex_smart_scene_home_invalid_InvalidSceneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
        this._com_calverex_smart_scene_home_dashboard_SceneDashboardDPCViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
        this._com_calverex_smart_scene_condition_member_LockMemberViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
        this._com_calverex_smart_scene_condition_geofencing_GeofencingModeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
        this._com_calverex_smart_scene_recommend_list_RecommendListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
        this._com_calverex_smart_scene_construct_guide_ConstructGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
        this._com_calverex_smart_scene_device_choose_DeviceChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
        this._com_calverex_smart_scene_device_datapoint_ConditionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
        this._com_calverex_smart_scene_device_datapoint_ActionDatapointListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
        this._com_calverex_smart_scene_condition_timer_TimerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
        this._com_calverex_smart_scene_condition_weather_detail_WeatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 73);
        this._com_calverex_smart_scene_condition_weather_WeatherListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
        this._com_calverex_smart_scene_construct_extension_EffectivePeriodViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
        this._com_calverex_smart_scene_construct_extension_IconStyleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 77);
        this._com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
        this._com_calverex_smart_scene_home_device_DeviceScenesVieModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 70);
        this._com_calverex_smart_scene_home_execute_ExecuteResultViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 71);
        this._com_calverex_smart_scene_home_offline_OfflineDeviceListModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 72);
        this._com_calverex_smart_scene_home_tab_SceneHomeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 74);
        this._com_calverex_smart_scene_home_manual_ManualListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 75);
        this._com_calverex_smart_scene_home_automation_AutomationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 76);
        // LaboratoryViewModel is 24 and LinkageTypeViewModel 25, even though one is a settings
        // screen and the other a scene action. Indices mix the aldano and calverex view
        // models purely by name, not by feature.
        this._com_aldano_feature_setting_laboratory_LaboratoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
        this._com_aldano_feature_setting_laboratory_logcat_LogcatViewerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
        this._com_aldano_feature_auth_enter_login_LoginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
        this._com_aldano_feature_main_main_MainTabViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
        this._com_aldano_MainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
        this._com_calverex_smart_scene_action_push_MessagePushViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
        this._com_aldano_feature_auth_enter_mfa_MfaVerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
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
        this._com_aldano_feature_setting_setting_SettingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
        this._com_aldano_SettingsTermsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
        this._com_aldano_feature_main_share_SharedDeviceDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
        this._com_aldano_feature_main_share_SharedDeviceListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
        this._com_aldano_feature_main_share_SharedMemberNameEditViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
        this._com_aldano_feature_main_store_StoreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
        this._com_aldano_feature_setting_timezone_TimezonePickerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
        this._com_aldano_feature_auth_enter_verification_VerificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
        this._com_aldano_feature_main_weather_WeatherDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
        this._com_aldano_core_repository_whitelist_WhitelistViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
    }

    /**
     * Builds a new LoadSceneTabUseCase on every call. It takes the value of the scene
     * repository provider from the singleton component, casts it to SceneRepository and pairs
     * it with the IO dispatcher from the singleton's AppModule. Whether two calls get the same
     * repository depends on how that provider behaves in SingletonCImpl. The use case object
     * itself is never reused, because each call runs new.
     */
    public final LoadSceneTabUseCase loadSceneTabUseCase() {
        return new LoadSceneTabUseCase((SceneRepository) singletonCImpl.sceneRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Builds a LoadSecuritySwitchUseCase from the ActionRepository given by
     * getActionRepository, cast to the interface its constructor takes. loadSmsPushUseCase and
     * loadSmsStatusUseCase below read from the same accessor, so all three action use cases
     * draw on one provider.
     */
    public final LoadSecuritySwitchUseCase loadSecuritySwitchUseCase() {
        return new LoadSecuritySwitchUseCase((ActionRepository) singletonCImpl.actionRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The device repository comes from getDeviceRepository2 and is cast to the scene
     * repository api DeviceRepository that this constructor takes.
     * loadStatusConditionDeviceListUseCase and loadConditionDeviceDpListByGenreUseCase below
     * use the same accessor and the same cast.
     */
    public final LoadActionDeviceListUseCase loadActionDeviceListUseCase() {
        return new LoadActionDeviceListUseCase((DeviceRepository) singletonCImpl.deviceRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The second user of getActionRepository. It is rebuilt on every call and looks up the
     * dispatcher each time, so calling it twice gives two separate use case objects that wrap
     * whatever the provider returned on each call.
     */
    public final LoadSmsPushUseCase loadSmsPushUseCase() {
        return new LoadSmsPushUseCase((ActionRepository) singletonCImpl.actionRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Reads the ConditionRepository through getConditionRepository, which
     * loadConditionAllUseCase further down also uses. The dispatcher comes from
     * providesIoDispatcher with the singleton's AppModule, as in every other factory here.
     */
    public final LoadCityListUseCase loadCityListUseCase() {
        return new LoadCityListUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The third user of getActionRepository, after loadSecuritySwitchUseCase and
     * loadSmsPushUseCase. If the repository that accessor returns changes, all three use cases
     * follow it.
     */
    public final LoadSmsStatusUseCase loadSmsStatusUseCase() {
        return new LoadSmsStatusUseCase((ActionRepository) singletonCImpl.actionRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Built from the same ConditionRepository accessor as loadCityListUseCase, each call
     * yielding a new instance with its own dispatcher argument.
     */
    public final LoadConditionAllUseCase loadConditionAllUseCase() {
        return new LoadConditionAllUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Uses getDeviceRepository2 like loadActionDeviceListUseCase. The constructor always
     * receives the repository first and the dispatcher second, the same order as every factory
     * here except loadSupportAction.
     */
    public final LoadStatusConditionDeviceListUseCase loadStatusConditionDeviceListUseCase() {
        return new LoadStatusConditionDeviceListUseCase((DeviceRepository) singletonCImpl.deviceRepository.get(),
                AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The only factory without a repository: the use case is built from the IO dispatcher
     * alone, so it needs nothing from the singleton component except its AppModule.
     */
    public final LoadSupportAction loadSupportAction() {
        return new LoadSupportAction(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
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

    /**
     * Suppression covers the raw Provider casts below, which let a provider of a concrete view
     * model be stored where a provider of ViewModel is expected without a compile-time type check.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Builds an immutable map from fully qualified class name to provider, so a lookup by
      // Class.getName() of a view model finds its factory; for example, the key
      // com.aldano.MainViewModel returns _com_aldano_MainViewModelProvider, one of the fields
      // initialize assigns. The expected size only presizes the builder.
      // Guava's ImmutableMap rejects null values, so every field must already be assigned when
      // this runs. Entries go in alphabetical order of simple class name, and ImmutableMap keeps
      // that insertion order when iterated. Adding a view model means adding a field, a put call
      // here and raising the expected size.
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(90).put("com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel", ((Provider) (_com_calverex_smart_scene_action_linkage_ChooseLinkageViewModelProvider))).put("com.calverex.smart.scene.action.linkage.LinkageTypeViewModel", ((Provider) (_com_calverex_smart_scene_action_linkage_LinkageTypeViewModelProvider))).put("com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel", ((Provider) (_com_calverex_smart_scene_recommend_detail_RecommendDetailViewModelProvider))).put("com.calverex.smart.scene.home.sort.SceneSortViewModel", ((Provider) (_com_calverex_smart_scene_home_sort_SceneSortViewModelProvider))).put("com.calverex.smart.scene.home.invalid.InvalidSceneViewModel", ((Provider) (_com_calverex_smart_scene_home_invalid_InvalidSceneViewModelProvider))).put("com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel", ((Provider) (_com_calverex_smart_scene_home_dashboard_SceneDashboardDPCViewModelProvider))).put("com.calverex.smart.scene.condition.member.LockMemberViewModel", ((Provider) (_com_calverex_smart_scene_condition_member_LockMemberViewModelProvider))).put("com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel", ((Provider) (_com_calverex_smart_scene_condition_geofencing_GeofencingModeViewModelProvider))).put("com.calverex.smart.scene.recommend.list.RecommendListViewModel", ((Provider) (_com_calverex_smart_scene_recommend_list_RecommendListViewModelProvider))).put("com.calverex.smart.scene.construct.guide.ConstructGuideViewModel", ((Provider) (_com_calverex_smart_scene_construct_guide_ConstructGuideViewModelProvider))).put("com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel", ((Provider) (_com_aldano_feature_setting_accountdelete_AccountDeleteConfirmViewModelProvider))).put("com.aldano.feature.setting.accountdelete.AccountDeleteViewModel", ((Provider) (_com_aldano_feature_setting_accountdelete_AccountDeleteViewModelProvider))).put("com.aldano.feature.setting.account.AccountViewModel", ((Provider) (_com_aldano_feature_setting_account_AccountViewModelProvider))).put("com.aldano.feature.setting.appsetting.AppSettingViewModel", ((Provider) (_com_aldano_feature_setting_appsetting_AppSettingViewModelProvider))).put("com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel", ((Provider) (_com_aldano_feature_setting_laboratory_bizbundle_BizbundleViewModelProvider))).put("com.aldano.ChannelTalkViewModel", ((Provider) (_com_aldano_ChannelTalkViewModelProvider))).put("com.aldano.feature.auth.enter.codesending.CodeSendingViewModel", ((Provider) (_com_aldano_feature_auth_enter_codesending_CodeSendingViewModelProvider))).put("com.aldano.feature.auth.country.screen.CountryPickerViewModel", ((Provider) (_com_aldano_feature_auth_country_screen_CountryPickerViewModelProvider))).put("com.aldano.feature.main.device.DeviceManagementViewModel", ((Provider) (_com_aldano_feature_main_device_DeviceManagementViewModelProvider))).put("com.calverex.smart.scene.record.exception.ExceptionDetailViewModel", ((Provider) (_com_calverex_smart_scene_record_exception_ExceptionDetailViewModelProvider))).put("com.calverex.smart.scene.record.list.SceneLogsViewModel", ((Provider) (_com_calverex_smart_scene_record_list_SceneLogsViewModelProvider))).put("com.calverex.smart.scene.action.delay.DelayViewModel", ((Provider) (_com_calverex_smart_scene_action_delay_DelayViewModelProvider))).put("com.calverex.smart.scene.device.choose.DeviceChooseViewModel", ((Provider) (_com_calverex_smart_scene_device_choose_DeviceChooseViewModelProvider))).put("com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel", ((Provider) (_com_calverex_smart_scene_device_datapoint_ConditionDatapointListViewModelProvider))).put("com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel", ((Provider) (_com_calverex_smart_scene_device_datapoint_ActionDatapointListViewModelProvider))).put("com.calverex.smart.scene.condition.timer.TimerViewModel", ((Provider) (_com_calverex_smart_scene_condition_timer_TimerViewModelProvider))).put("com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel", ((Provider) (_com_calverex_smart_scene_condition_weather_detail_WeatherDetailViewModelProvider))).put("com.calverex.smart.scene.condition.weather.WeatherListViewModel", ((Provider) (_com_calverex_smart_scene_condition_weather_WeatherListViewModelProvider))).put("com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel", ((Provider) (_com_calverex_smart_scene_construct_extension_EffectivePeriodViewModelProvider))).put("com.calverex.smart.scene.construct.extension.IconStyleViewModel", ((Provider) (_com_calverex_smart_scene_construct_extension_IconStyleViewModelProvider))).put("com.aldano.feature.setting.laboratory.LaboratoryViewModel", ((Provider) (_com_aldano_feature_setting_laboratory_LaboratoryViewModelProvider))).put("com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel", ((Provider) (_com_aldano_feature_setting_laboratory_logcat_LogcatViewerViewModelProvider))).put("com.aldano.feature.auth.enter.login.LoginViewModel", ((Provider) (_com_aldano_feature_auth_enter_login_LoginViewModelProvider))).put("com.aldano.feature.main.main.MainTabViewModel", ((Provider) (_com_aldano_feature_main_main_MainTabViewModelProvider))).put("com.aldano.MainViewModel", ((Provider) (_com_aldano_MainViewModelProvider))).put("com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel", ((Provider) (_com_calverex_smart_scene_construct_detail_NormalSceneDetailViewModelProvider))).put("com.calverex.smart.scene.action.push.MessagePushViewModel", ((Provider) (_com_calverex_smart_scene_action_push_MessagePushViewModelProvider))).put("com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel", ((Provider) (_com_aldano_feature_auth_enter_mfa_MfaVerificationViewModelProvider))).put("com.aldano.feature.setting.passwordchange.PasswordChangeViewModel", ((Provider) (_com_aldano_feature_setting_passwordchange_PasswordChangeViewModelProvider))).put("com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel", ((Provider) (_com_aldano_feature_setting_passwordcheck_PasswordCheckViewModelProvider))).put("com.aldano.feature.auth.enter.password.PasswordViewModel", ((Provider) (_com_aldano_feature_auth_enter_password_PasswordViewModelProvider))).put("com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel", ((Provider) (_com_aldano_feature_setting_personalinformationsetting_PersonalInformationSettingViewModelProvider))).put("com.aldano.feature.main.postsignup.PostSignupViewModel", ((Provider) (_com_aldano_feature_main_postsignup_PostSignupViewModelProvider))).put("com.aldano.feature.main.profile.ProfileViewModel", ((Provider) (_com_aldano_feature_main_profile_ProfileViewModelProvider))).put("com.aldano.feature.setting.profile.ProfileViewModel", ((Provider) (_com_aldano_feature_setting_profile_ProfileViewModelProvider))).put("com.aldano.feature.main.scene.management.RecipeManagementViewModel", ((Provider) (_com_aldano_feature_main_scene_management_RecipeManagementViewModelProvider))).put("com.aldano.feature.setting.setting.SettingViewModel", ((Provider) (_com_aldano_feature_setting_setting_SettingViewModelProvider))).put("com.aldano.SettingsTermsViewModel", ((Provider) (_com_aldano_SettingsTermsViewModelProvider))).put("com.aldano.feature.main.share.SharedDeviceDetailViewModel", ((Provider) (_com_aldano_feature_main_share_SharedDeviceDetailViewModelProvider))).put("com.aldano.feature.main.share.SharedDeviceListViewModel", ((Provider) (_com_aldano_feature_main_share_SharedDeviceListViewModelProvider))).put("com.aldano.feature.main.share.SharedMemberNameEditViewModel", ((Provider) (_com_aldano_feature_main_share_SharedMemberNameEditViewModelProvider))).put("com.aldano.feature.main.store.StoreViewModel", ((Provider) (_com_aldano_feature_main_store_StoreViewModelProvider))).put("com.aldano.feature.setting.timezone.TimezonePickerViewModel", ((Provider) (_com_aldano_feature_setting_timezone_TimezonePickerViewModelProvider))).put("com.aldano.feature.auth.enter.verification.VerificationViewModel", ((Provider) (_com_aldano_feature_auth_enter_verification_VerificationViewModelProvider))).put("com.aldano.feature.main.weather.WeatherDetailViewModel", ((Provider) (_com_aldano_feature_main_weather_WeatherDetailViewModelProvider))).put("com.aldano.core.repository.whitelist.WhitelistViewModel", ((Provider) (_com_aldano_core_repository_whitelist_WhitelistViewModelProvider))).put("com.calverex.smart.scene.home.device.DeviceScenesVieModel", ((Provider) (_com_calverex_smart_scene_home_device_DeviceScenesVieModelProvider))).put("com.calverex.smart.scene.home.execute.ExecuteResultViewModel", ((Provider) (_com_calverex_smart_scene_home_execute_ExecuteResultViewModelProvider))).put("com.calverex.smart.scene.home.offline.OfflineDeviceListModel", ((Provider) (_com_calverex_smart_scene_home_offline_OfflineDeviceListModelProvider))).put("com.calverex.smart.scene.home.tab.SceneHomeViewModel", ((Provider) (_com_calverex_smart_scene_home_tab_SceneHomeViewModelProvider))).put("com.calverex.smart.scene.home.manual.ManualListViewModel", ((Provider) (_com_calverex_smart_scene_home_manual_ManualListViewModelProvider))).put("com.calverex.smart.scene.home.automation.AutomationListViewModel", ((Provider) (_com_calverex_smart_scene_home_automation_AutomationListViewModelProvider))).buildOrThrow();
    }

    /**
     * Returns a new LoadConditionDeviceListUseCase on each call. The DeviceRepository comes from
     * SingletonCImpl.getDeviceRepository2 and is unwrapped with get(); the cast narrows that
     * object to the constructor's parameter type, so a binding of the wrong type would fail with
     * ClassCastException here at call time. The dispatcher comes from providesIoDispatcher applied
     * to the app module held by singletonCImpl.
     */
    public final LoadConditionDeviceListUseCase loadConditionDeviceListUseCase() {
      return new LoadConditionDeviceListUseCase((DeviceRepository) singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Builds a LoadWeatherDetailUseCase over the ConditionRepository from getConditionRepository.
     * The same accessor also feeds the condition-item, weather-list, city-by-id,
     * city-by-coordinate and device-condition-list use cases, so six use-case methods here share
     * one repository source; changing that binding changes all six.
     */
    public final LoadWeatherDetailUseCase loadWeatherDetailUseCase() {
      return new LoadWeatherDetailUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Fresh LoadConditionItemUseCase per call, built from the same ConditionRepository accessor as
     * the weather use cases and the common IO dispatcher; nothing is cached in this class, so two
     * calls yield two distinct use-case objects.
     */
    public final LoadConditionItemUseCase loadConditionItemUseCase() {
      return new LoadConditionItemUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Constructs LoadWeatherListUseCase with the ConditionRepository and the IO dispatcher;
     * argument order matters because the constructor takes the repository first and the dispatcher
     * second, as in every method here.
     */
    public final LoadWeatherListUseCase loadWeatherListUseCase() {
      return new LoadWeatherListUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Creates LoadDashboardNormalManualListUseCase over the SceneRepository from
     * getSceneRepositoryProvider. That accessor also backs modifyRoomsBatchSceneUseCase and
     * refreshNormalListByTypeUseCase, so the three scene use cases read from the same repository
     * provider.
     */
    public final LoadDashboardNormalManualListUseCase loadDashboardNormalManualListUseCase() {
      return new LoadDashboardNormalManualListUseCase((SceneRepository) singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Builds LocateCityByCityIdUseCase from the condition repository; despite its extension
     * package it draws on getConditionRepository, the same source as locateCityByCoordinateUseCase
     * below.
     */
    public final LocateCityByCityIdUseCase locateCityByCityIdUseCase() {
      return new LocateCityByCityIdUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The only method here that passes a PreferenceStorage instead of a repository; it is obtained
     * from getPreferenceStorage and cast before being handed to LoadDashboardRecommendConfig
     * together with the IO dispatcher.
     */
    public final LoadDashboardRecommendConfig loadDashboardRecommendConfig() {
      return new LoadDashboardRecommendConfig((PreferenceStorage) singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Returns a new LocateCityByCoordinateUseCase; the repository comes from
     * getConditionRepository and the dispatcher from providesIoDispatcher, each fetched again on
     * every call rather than stored in a field.
     */
    public final LocateCityByCoordinateUseCase locateCityByCoordinateUseCase() {
      return new LocateCityByCoordinateUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Builds LoadDashboardRecommendUseCase from getRecommendRepositoryProvider;
     * loadDeviceRecommendDetailUseCase uses that same accessor, so both recommend use cases work
     * against one repository source.
     */
    public final LoadDashboardRecommendUseCase loadDashboardRecommendUseCase() {
      return new LoadDashboardRecommendUseCase((RecommendRepository) singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Constructs ModifyRoomsBatchSceneUseCase over the shared SceneRepository accessor and the IO
     * dispatcher; a new instance is produced on each call.
     */
    public final ModifyRoomsBatchSceneUseCase modifyRoomsBatchSceneUseCase() {
      return new ModifyRoomsBatchSceneUseCase((SceneRepository) singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Second consumer of getDeviceRepository2 after loadConditionDeviceListUseCase; both
     * device-list use cases therefore depend on whichever DeviceRepository that accessor provides.
     */
    public final LoadDevOptionalListUnderGroupUseCase loadDevOptionalListUnderGroupUseCase() {
      return new LoadDevOptionalListUnderGroupUseCase((DeviceRepository) singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Method name and returned type differ in spelling: it returns NameUpdateEventUserCase, built
     * from the EditSceneRepository that getEditSceneRepository2 provides; this is the only method
     * here that reads that accessor.
     */
    public final NameUpdateEventUserCase nameUpdateEventUseCase() {
      return new NameUpdateEventUserCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Returns a LoadDeviceCondListUseCase built on the ConditionRepository; it is the sixth method
     * that draws on getConditionRepository, alongside the weather and city use cases above.
     */
    public final LoadDeviceCondListUseCase loadDeviceCondListUseCase() {
      return new LoadDeviceCondListUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Builds RefreshExtendActionsUseCase from the ActionRepository returned by
     * getActionRepository; this is the only use case here that works on the action repository.
     */
    public final RefreshExtendActionsUseCase refreshExtendActionsUseCase() {
      return new RefreshExtendActionsUseCase((ActionRepository) singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Constructs LoadDeviceRecommendDetailUseCase with the same RecommendRepository accessor as
     * the dashboard recommend use case and the IO dispatcher from the app module.
     */
    public final LoadDeviceRecommendDetailUseCase loadDeviceRecommendDetailUseCase() {
      return new LoadDeviceRecommendDetailUseCase((RecommendRepository) singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * Final scene use case: RefreshNormalListByTypeUseCase shares getSceneRepositoryProvider with
     * the dashboard manual list and batch room use cases, and like every method here it creates a
     * new instance per call.
     */
    public final RefreshNormalListByTypeUseCase refreshNormalListByTypeUseCase() {
      return new RefreshNormalListByTypeUseCase((SceneRepository) singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * This field and the other provider fields below are not final and have no initialiser. They
     * stay null until something assigns them, and a view model read through one before that point
     * fails.
     */
    public Provider<ProfileViewModel> profileViewModel;

    /**
     * The cast is needed because get() on the accessor's provider is not typed as
     * ConditionRepository here. If the binding supplied another type, the cast would throw
     * ClassCastException when this method runs, not when the component is built.
     */
    public final LoadEditDeviceDetailUseCase loadEditDeviceDetailUseCase() {
      return new LoadEditDeviceDetailUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * The repository comes from the recommend accessor, while saving a recommendation further down
     * goes through SceneRepository instead.
     */
    public final RefreshRecommendListUseCase refreshRecommendListUseCase() {
      return new RefreshRecommendListUseCase((RecommendRepository) singletonCImpl.recommendRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * This use case and the four other edit-scene use cases (status conditions, remove action,
     * remove condition, reset) all read the same editSceneRepository accessor.
     */
    public final LoadEditSceneUseCase loadEditSceneUseCase() {
      return new LoadEditSceneUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final RefreshSecuritySwitchUseCase refreshSecuritySwitchUseCase() {
      // Security switch refresh reads ActionRepository, the same source as
      // loadExtendActionItemUseCase.
      return new RefreshSecuritySwitchUseCase((ActionRepository) singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase() {
      return new LoadEditStatusConditionsUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase() {
      // This use case takes only the dispatcher and needs no repository, so it depends on the
      // singleton solely through appModule.
      return new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase() {
      // This weather-detail use case shares the condition repository with the device-detail and
      // extend-condition use cases.
      return new LoadEditWeatherDetailUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final RemoveActionUseCase removeActionUseCase() {
      return new RemoveActionUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadExecuteResultUseCase loadExecuteResultUseCase() {
      // Like the device-monitor release above, this use case is built from the dispatcher alone.
      return new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final RemoveConditionUseCase removeConditionUseCase() {
      return new RemoveConditionUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadExtendActionItemUseCase loadExtendActionItemUseCase() {
      return new LoadExtendActionItemUseCase((ActionRepository) singletonCImpl.actionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final RemoveStatusConditionUseCase removeStatusConditionUseCase() {
      return new RemoveStatusConditionUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadExtendConditionItemUseCase loadExtendConditionItemUseCase() {
      return new LoadExtendConditionItemUseCase((ConditionRepository) singletonCImpl.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final ResetEditStatusConditionsUseCase resetEditStatusConditionsUseCase() {
      return new ResetEditStatusConditionsUseCase((EditSceneRepository) singletonCImpl.editSceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadFaceDeviceListUseCase loadFaceDeviceListUseCase() {
      // This is the only use case here that reads DeviceRepository.
      return new LoadFaceDeviceListUseCase((DeviceRepository) singletonCImpl.deviceRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final SaveEditSceneUseCase saveEditSceneUseCase() {
      // Saving an edited scene goes through SceneRepository, not through editSceneRepository,
      // which the load, remove and reset steps use. Code that changes one of these repositories
      // must account for both.
      return new SaveEditSceneUseCase((SceneRepository) singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase() {
      // The guide banner and the icon style use cases both draw on the ext repository accessor.
      return new LoadGuideBannerSceneUseCase((ExtRepository) singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final SaveRecommendUseCase saveRecommendUseCase() {
      return new SaveRecommendUseCase((SceneRepository) singletonCImpl.sceneRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadGuideShownConfig loadGuideShownConfig() {
      // The guide-shown flag comes from PreferenceStorage rather than a network-style repository.
      // Each call still gets a new use case wrapping whatever that provider returns.
      return new LoadGuideShownConfig((PreferenceStorage) singletonCImpl.preferenceStorage.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final SceneLogDetailListUseCase sceneLogDetailListUseCase() {
      // The list and single-entry log use cases share the log repository accessor and the same
      // dispatcher source.
      return new SceneLogDetailListUseCase((LogRepository) singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final LoadIconStyleUseCase loadIconStyleUseCase() {
      return new LoadIconStyleUseCase((ExtRepository) singletonCImpl.extRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    public final SceneLogDetailUseCase sceneLogDetailUseCase() {
      return new SceneLogDetailUseCase((LogRepository) singletonCImpl.logRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule));
    }

    /**
     * This provider holds no cached instance of its own, only the three component references and
     * an id fixed at construction. So one class can stand for many bindings that differ only by
     * that number.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {

      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * This is a plain int set once in the constructor and never reassigned, because it is final.
       */
      public final int id;

      /**
       * The constructor stores the arguments as given, with no null checks. A provider built with
       * a null component keeps that null for its whole life.
       */
      public SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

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
          return (T) new AccountDeleteConfirmViewModel(singletonCImpl.accountRepository.get(), singletonCImpl.newVerificationRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.aldano.feature.setting.accountdelete.AccountDeleteViewModel
          return (T) new AccountDeleteViewModel(singletonCImpl.authRepository.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 2: // com.aldano.feature.setting.account.AccountViewModel
          return (T) new AccountViewModel(singletonCImpl.accountRepository.get(), singletonCImpl.countryCodeRepository.get(), singletonCImpl.errorPresenter.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));


          case 4: // com.aldano.feature.setting.appsetting.AppSettingViewModel
          // Receives the Application object from provideApplication rather than a plain
          // Context from provideContext. Both are read from the same
          // applicationContextModule. Case 39 also takes the Application form.
          return (T) new AppSettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.appLogRepository.get(), singletonCImpl.authRepository.get());


          case 6: // com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel
          // BizbundleViewModel needs only the panel repository. This is the same
          // panelRepositoryProvider that cases 29, 41 and 53 read.
          return (T) new BizbundleViewModel(singletonCImpl.panelRepository.get());

          case 7: // com.aldano.ChannelTalkViewModel
          return (T) new ChannelTalkViewModel(singletonCImpl.accountRepository.get());



          case 9: // com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel
          return (T) new ChooseLinkageViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadNormalManualSelectListUseCase(), viewModelCImpl.updateEditActionListUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 12: // com.calverex.smart.scene.construct.guide.ConstructGuideViewModel
          return (T) new ConstructGuideViewModel(viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.loadSceneCreateLimitUseCase(), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), singletonCImpl.getClearEditSceneUseCase());

          case 45: // com.calverex.smart.scene.recommend.list.RecommendListViewModel
          return (T) new RecommendListViewModel(viewModelCImpl.loadRecommendListUseCase(), singletonCImpl.getUnifiedRefreshRecommendAllUC());

          case 21: // com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel
          return (T) new GeofencingModeViewModel(singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 26: // com.calverex.smart.scene.condition.member.LockMemberViewModel
          return (T) new LockMemberViewModel(viewModelCImpl.loadLockDeviceMemberListUseCase(), viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase());

          case 46: // com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel
          return (T) new SceneDashboardDPCViewModel(viewModelCImpl.loadDashboardNormalManualListUseCase(), viewModelCImpl.refreshNormalListByTypeUseCase(), viewModelCImpl.loadDashboardRecommendUseCase(), viewModelCImpl.loadDashboardRecommendConfig(), viewModelCImpl.writeDashboardRecommendConfig(), viewModelCImpl.unifiedDislikeRecommendUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate());

          case 23: // com.calverex.smart.scene.home.invalid.InvalidSceneViewModel
          return (T) new InvalidSceneViewModel(viewModelCImpl.loadInvalidAutomationListUseCase(), viewModelCImpl.loadInvalidManualListUseCase(), viewModelCImpl.deleteBatchSceneUseCase());

          case 52: // com.calverex.smart.scene.home.sort.SceneSortViewModel
          return (T) new SceneSortViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalAutomationListUseCase(), viewModelCImpl.deleteSceneUseCase(), viewModelCImpl.deleteBatchSceneUseCase(), viewModelCImpl.modifyRoomsBatchSceneUseCase(), viewModelCImpl.sortSceneListUseCase());

          case 44: // com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel
          return (T) new RecommendDetailViewModel(viewModelCImpl.loadDeviceRecommendDetailUseCase(), viewModelCImpl.saveRecommendUseCase());

          case 10: // com.aldano.feature.auth.enter.codesending.CodeSendingViewModel
          return (T) new CodeSendingViewModel(singletonCImpl.newVerificationRepository(), singletonCImpl.countryCodeRepository.get(), singletonCImpl.accountRepository.get());



          case 13: // com.aldano.feature.auth.country.screen.CountryPickerViewModel
          return (T) new CountryPickerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.countryCodeRepository.get());



          case 16: // com.aldano.feature.main.device.DeviceManagementViewModel
          // First of the cases that take the ViewModel's SavedStateHandle, passed here as
          // the leading argument together with homeRepositoryProvider and the Context. Case
          // 43 has exactly the same three arguments.
          return (T) new DeviceManagementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.homeRepository.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));



          case 18: // com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel
          return (T) new com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel(viewModelCImpl.locateCityByCityIdUseCase(), viewModelCImpl.locateCityByCoordinateUseCase());

          case 19: // com.calverex.smart.scene.record.exception.ExceptionDetailViewModel
          return (T) new ExceptionDetailViewModel(viewModelCImpl.sceneLogDetailUseCase(), viewModelCImpl.sceneLogDetailWithEventIdUseCase());

          case 34: // com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel
          return (T) new NormalSceneDetailViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditSceneUseCase(), singletonCImpl.getClearEditSceneUseCase(), viewModelCImpl.resetEditStatusConditionsUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.nameUpdateEventUseCase(), viewModelCImpl.loadConditionAllUseCase(), viewModelCImpl.loadExtendConditionItemUseCase(), viewModelCImpl.saveEditSceneUseCase(), viewModelCImpl.deleteSceneUseCase(), activityRetainedCImpl.createLoadSimpleSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.loadConditionItemUseCase(), viewModelCImpl.updateSceneExtConditionUseCase(), viewModelCImpl.updateSceneEffectScopeUseCase(), viewModelCImpl.generateIconStyleUseCase(), activityRetainedCImpl.createSwitchAutomationUseCase(), viewModelCImpl.removeStatusConditionUseCase(), viewModelCImpl.removeConditionUseCase(), viewModelCImpl.removeActionUseCase(), viewModelCImpl.sortActionsUseCase(), viewModelCImpl.loadSceneChangeUseCase(), viewModelCImpl.loadIconStyleUseCase(), singletonCImpl.getValidateUC(), viewModelCImpl.loadSupportAction(), viewModelCImpl.getEditSceneUseCase(), viewModelCImpl.refreshSecuritySwitchUseCase(), viewModelCImpl.loadSecuritySwitchUseCase(), viewModelCImpl.refreshExtendActionsUseCase(), viewModelCImpl.loadExtendActionItemUseCase());

          case 63: // com.calverex.smart.scene.condition.timer.TimerViewModel
          return (T) new TimerViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 64: // com.calverex.smart.scene.condition.weather.WeatherListViewModel
          return (T) new WeatherListViewModel(viewModelCImpl.loadWeatherListUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 75: // com.calverex.smart.scene.home.manual.ManualListViewModel
          return (T) new ManualListViewModel(viewModelCImpl.loadNormalManualListUseCase(), viewModelCImpl.loadNormalManualSelectListUseCase(), viewModelCImpl.loadNormalManualListUseCaseFromRemote(), viewModelCImpl.loadInvalidManualListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.loadRecommendListUseCase(), viewModelCImpl.writeSceneListIsEmpty());

          case 76: // com.calverex.smart.scene.home.automation.AutomationListViewModel
          return (T) new AutomationListViewModel(viewModelCImpl.loadNormalAutomationSelectListUseCase(), viewModelCImpl.loadInvalidAutomationListUseCase(), activityRetainedCImpl.sceneOperateViewModelDelegate(), viewModelCImpl.loadRecommendListUseCase());

          case 74: { // com.calverex.smart.scene.home.tab.SceneHomeViewModel
          SceneHomeViewModel instance = new SceneHomeViewModel(singletonCImpl.getRefreshNormalListUC(), singletonCImpl.getUnifiedRefreshRecommendAllUC(), singletonCImpl.getSwitchDbAutomationUC(), viewModelCImpl.deleteDbSceneUseCase(), singletonCImpl.getLoadSceneDetailUC(), viewModelCImpl.loadSceneTabUseCase(), viewModelCImpl.loadGuideShownConfig(), viewModelCImpl.writeGuideShownConfig(), viewModelCImpl.loadIsSceneListEmpty(), viewModelCImpl.loadSceneTabIconMore(), singletonCImpl.sceneService.get(), viewModelCImpl.checkHasNewSceneLogUseCase());
          SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, viewModelCImpl.loadGuideBannerSceneUseCase());
          return (T) instance;
          }
          case 73: // com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel
          // Fully qualified: WeatherDetailViewModel names the com.aldano.feature.main.weather type.
          return (T) new com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel(viewModelCImpl.locateCityByCityIdUseCase(), viewModelCImpl.loadWeatherDetailUseCase(), viewModelCImpl.loadEditWeatherDetailUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.updateEditStatusConditionUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), viewModelCImpl.locateCityByCoordinateUseCase(), viewModelCImpl.familySettingUseCase(), singletonCImpl.familySettingRepository.get());

          case 70: // com.calverex.smart.scene.home.device.DeviceScenesVieModel
          return (T) new DeviceScenesVieModel(viewModelCImpl.loadSceneAllListUseCase(), viewModelCImpl.refreshNormalListByTypeUseCase(), singletonCImpl.getRefreshNormalListUC(), activityRetainedCImpl.sceneOperateViewModelDelegate());

          case 71: // com.calverex.smart.scene.home.execute.ExecuteResultViewModel
          return (T) new ExecuteResultViewModel(viewModelCImpl.loadExecuteResultUseCase(), activityRetainedCImpl.createLoadSimpleSceneUseCase());

          case 72: // com.calverex.smart.scene.home.offline.OfflineDeviceListModel
          return (T) new OfflineDeviceListModel(activityRetainedCImpl.createLoadSimpleSceneUseCase(), viewModelCImpl.loadOfflineDeviceUserCase());

          case 3: // com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel
          return (T) new com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel(new com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule)), new com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule)), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.loadEditSceneUseCase());

          case 11: // com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel
          return (T) new ConditionDatapointListViewModel(new LoadConditionDeviceDpListByGenreUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonCImpl.appModule)), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadEditStatusConditionsUseCase(), singletonCImpl.getUpdateEditConditionUseCase(), viewModelCImpl.updateEditStatusConditionUseCase());

          case 15: // com.calverex.smart.scene.device.choose.DeviceChooseViewModel
          return (T) new DeviceChooseViewModel(viewModelCImpl.loadConditionDeviceListUseCase(), viewModelCImpl.loadLockDeviceListUseCase(), viewModelCImpl.loadActionDeviceListUseCase(), viewModelCImpl.loadDevOptionalListUnderGroupUseCase(), (ISceneService) singletonCImpl.sceneService.get());

          case 14: // com.calverex.smart.scene.action.delay.DelayViewModel
          return (T) new DelayViewModel(viewModelCImpl.loadEditSceneUseCase(), singletonCImpl.getUpdateEditActionUseCase());

          case 51: // com.calverex.smart.scene.record.list.SceneLogsViewModel
          return (T) new SceneLogsViewModel(viewModelCImpl.sceneLogsIncludeLocalListUseCase(), singletonCImpl.getLoadSceneDetailUseCase(), viewModelCImpl.sceneLogDetailListUseCase());





          case 25: // com.calverex.smart.scene.action.linkage.LinkageTypeViewModel
          return (T) new LinkageTypeViewModel(viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadLinkLightSceneUseCase());

          case 24: // com.aldano.feature.setting.laboratory.LaboratoryViewModel
          // No constructor arguments, so this case reads nothing from any component.
          // LogcatViewerViewModel (case 27) is the same.
          return (T) new LaboratoryViewModel();



          case 27: // com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel
          return (T) new LogcatViewerViewModel();

          case 28: // com.aldano.feature.auth.enter.login.LoginViewModel
          return (T) new LoginViewModel(singletonCImpl.authRepository.get(), singletonCImpl.countryCodeRepository.get(), singletonCImpl.analyticsHelper.get());

          case 29: // com.aldano.feature.main.main.MainTabViewModel
          // The largest constructor among the main-app ViewModels, with fifteen arguments.
          // Provider fields and singletonCImpl getters are mixed: getMessageRepository(),
          // getAppPreferenceRepository() and getSystemRepository() are method calls, while
          // the rest are .get() on provider fields. The Context sits second to last, just
          // before getSystemRepository().
          return (T) new MainTabViewModel(singletonCImpl.homeRepository.get(), singletonCImpl.panelRepository.get(), singletonCImpl.newMessageRepository(), singletonCImpl.homeContentRepository.get(), singletonCImpl.dialogExposureTracker.get(), singletonCImpl.networkManager.get(), singletonCImpl.networkErrorNotifier.get(), singletonCImpl.firebasePerformanceTracerImpl.get(), singletonCImpl.createAppPreferenceRepository(), singletonCImpl.analyticsHelper.get(), singletonCImpl.accountRepository.get(), singletonCImpl.countryCodeRepository.get(), singletonCImpl.shareRepository.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.newSystemRepository());

          case 30: // com.aldano.MainViewModel
          // Reads the same network manager and network error notifier providers as case 29,
          // and adds the version-check repository.
          return (T) new MainViewModel(singletonCImpl.authRepository.get(), singletonCImpl.accountRepository.get(), singletonCImpl.createAppPreferenceRepository(), singletonCImpl.versionCheckRepository.get(), singletonCImpl.networkManager.get(), singletonCImpl.networkErrorNotifier.get());


          case 32: // com.calverex.smart.scene.action.push.MessagePushViewModel
          return (T) new MessagePushViewModel(viewModelCImpl.loadPushListUseCase(), singletonCImpl.getUpdateEditActionUseCase(), viewModelCImpl.loadMobilePushUseCase(), viewModelCImpl.loadSmsPushUseCase(), viewModelCImpl.loadEditSceneUseCase(), viewModelCImpl.loadMobileStatusUseCase(), viewModelCImpl.loadSmsStatusUseCase());

          case 33: // com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel
          // Only argument is the MFA repository, obtained through a singletonCImpl getter
          // method rather than a provider field.
          return (T) new MfaVerificationViewModel(singletonCImpl.newMfaRepository());



          case 36: // com.aldano.feature.setting.passwordchange.PasswordChangeViewModel
          return (T) new PasswordChangeViewModel(singletonCImpl.accountRepository.get(), singletonCImpl.newVerificationRepository());

          case 37: // com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel
          return (T) new PasswordCheckViewModel(singletonCImpl.accountRepository.get());

          case 38: // com.aldano.feature.auth.enter.password.PasswordViewModel
          return (T) new PasswordViewModel(singletonCImpl.authRepository.get());

          case 39: // com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel
          // Gets the share repository through getShareRepositoryImpl(), while cases 29, 55,
          // 56 and 57 use shareRepositoryProvider.get(). Case 40 uses the same accessor as
          // this case.
          return (T) new PersonalInformationSettingViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.newPushRepository(), singletonCImpl.createAppPreferenceRepository());

          case 40: // com.aldano.feature.main.postsignup.PostSignupViewModel
          return (T) new PostSignupViewModel(singletonCImpl.createAppPreferenceRepository(), singletonCImpl.newPushRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 41: // com.aldano.feature.main.profile.ProfileViewModel
          return (T) new ProfileViewModel(singletonCImpl.accountRepository.get(), singletonCImpl.panelRepository.get(), singletonCImpl.newMessageRepository(), singletonCImpl.homeRepository.get(), singletonCImpl.networkManager.get());

          case 42: // com.aldano.feature.setting.profile.ProfileViewModel
          // Fully qualified because the simple name ProfileViewModel already refers to the
          // main.profile type built by case 41.
          return (T) new com.aldano.feature.setting.profile.ProfileViewModel(singletonCImpl.accountRepository.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 43: // com.aldano.feature.main.scene.management.RecipeManagementViewModel
          return (T) new RecipeManagementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.homeRepository.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));










          case 53: // com.aldano.feature.setting.setting.SettingViewModel
          // The Context is the first argument here, unlike most cases, which pass it last.
          // It is followed by six singleton dependencies, including errorPresenterProvider,
          // which case 2 also reads.
          return (T) new SettingViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.authRepository.get(), singletonCImpl.homeRepository.get(), singletonCImpl.accountRepository.get(), singletonCImpl.panelRepository.get(), singletonCImpl.analyticsHelper.get(), singletonCImpl.errorPresenter.get());

          case 54: // com.aldano.SettingsTermsViewModel
          return (T) new SettingsTermsViewModel(singletonCImpl.accountRepository.get());

          case 55: // com.aldano.feature.main.share.SharedDeviceDetailViewModel
          return (T) new SharedDeviceDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.homeRepository.get(), singletonCImpl.shareRepository.get());

          case 56: // com.aldano.feature.main.share.SharedDeviceListViewModel
          return (T) new SharedDeviceListViewModel(singletonCImpl.homeRepository.get(), singletonCImpl.shareRepository.get());

          case 57: // com.aldano.feature.main.share.SharedMemberNameEditViewModel
          return (T) new SharedMemberNameEditViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.homeRepository.get(), singletonCImpl.shareRepository.get());

          case 58: // com.aldano.feature.main.store.StoreViewModel
          // Receives the store URL and the bridge-origin setting each time it is built. The KR URL
          // comes from the static StoreModule_ProvideStoreKrUrlFactory.provideStoreKrUrl(), and the
          // setting from StoreModule.INSTANCE.provideStoreBridgeRestrictOrigins().
          return (T) new StoreViewModel(singletonCImpl.accountRepository.get(), StoreModule_ProvideStoreKrUrlFactory.provideStoreKrUrl(), StoreModule.INSTANCE.provideStoreBridgeRestrictOrigins());


          case 60: // com.aldano.feature.setting.timezone.TimezonePickerViewModel
          return (T) new TimezonePickerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.accountRepository.get());

          case 61: // com.aldano.feature.auth.enter.verification.VerificationViewModel
          return (T) new VerificationViewModel(singletonCImpl.newVerificationRepository(), singletonCImpl.accountRepository.get(), singletonCImpl.countryCodeRepository.get());

          case 62: // com.aldano.feature.main.weather.WeatherDetailViewModel
          return (T) new WeatherDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.homeRepository.get(), singletonCImpl.accountRepository.get());



          case 65: // com.aldano.core.repository.whitelist.WhitelistViewModel
          return (T) new WhitelistViewModel(singletonCImpl.whitelistRepository.get());

          case 77: // com.calverex.smart.scene.construct.extension.IconStyleViewModel
          return (T) new com.calverex.smart.scene.construct.extension.IconStyleViewModel(viewModelCImpl.loadIconStyleUseCase(), viewModelCImpl.generateIconStyleUseCase());

          default: throw new AssertionError(id);
        }
      }
    }

    public Provider<LaboratoryViewModel> laboratoryViewModel;

    public Provider<LogcatViewerViewModel> logcatViewerViewModel;

    public Provider<LoginViewModel> loginViewModel;

    public Provider<MainTabViewModel> mainTabViewModel;

    public Provider<MainViewModel> mainViewModel;

    public Provider<MessagePushViewModel> messagePushViewModel;

    public Provider<MfaVerificationViewModel> mfaVerificationViewModel;

    public Provider<PasswordChangeViewModel> passwordChangeViewModel;

    public Provider<PasswordCheckViewModel> passwordCheckViewModel;

    public Provider<PasswordViewModel> passwordViewModel;

    public Provider<PersonalInformationSettingViewModel> personalInformationSettingViewModel;

    public Provider<PostSignupViewModel> postSignupViewModel;

    /**
     * Two imported types share the simple name ProfileViewModel. profileViewModel holds
     * com.aldano.feature.main.profile.ProfileViewModel (case 41). This field holds the
     * setting-screen one (case 42), so it has to be written with its fully qualified name.
     */
    public Provider<com.aldano.feature.setting.profile.ProfileViewModel> settingProfileViewModel;

    public Provider<RecipeManagementViewModel> recipeManagementViewModel;

    public Provider<AccountDeleteConfirmViewModel> accountDeleteConfirmViewModel;

    public Provider<AccountDeleteViewModel> accountDeleteViewModel;

    public Provider<SettingViewModel> settingViewModel;

    public Provider<AccountViewModel> accountViewModel;

    public Provider<AppSettingViewModel> appSettingViewModel;

    public Provider<SharedMemberNameEditViewModel> sharedMemberNameEditViewModel;

    public Provider<StoreViewModel> storeViewModel;

    public Provider<ChannelTalkViewModel> channelTalkViewModel;

    public Provider<TimezonePickerViewModel> timezonePickerViewModel;

    public Provider<VerificationViewModel> verificationViewModel;

    public Provider<CodeSendingViewModel> codeSendingViewModel;

    public Provider<WeatherDetailViewModel> weatherDetailViewModel;

    public Provider<CountryPickerViewModel> countryPickerViewModel;

    public Provider<WhitelistViewModel> whitelistViewModel;

    public Provider<DeviceManagementViewModel> deviceManagementViewModel;

    public Provider<ExceptionDetailViewModel> exceptionDetailViewModel;
  }

  /**
   * Activity-level component, built with its parent components already in hand. It holds no
   * bindings of its own: every object it injects is fetched from singletonC, so two activities
   * receive whatever the singleton accessors yield, which may be the same instance.
   */
  public static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {

    /**
     * Parent singleton component. It is passed to every SingletonCImpl accessor in the inject
     * helpers and to each builder, so all bindings resolve against the one app-wide graph.
     */
    public final SingletonCImpl singletonC;

    /**
     * Parent activity-retained component. No inject method reads from it directly; it is forwarded
     * so the fragment and ViewModel builders are constructed with the full chain of parents.
     */
    public final ActivityRetainedCImpl activityRetainedC;

    /**
     * Self reference held in a field so FragmentCBuilder receives this component as the parent of
     * the fragment components it builds.
     */
    public final ActivityCImpl activityCImpl = this;

    /**
     * Stores both parents without checking them for null, so a null argument would only surface
     * later, when an inject helper or builder hands it on.
     */
    public ActivityCImpl(SingletonCImpl singletonC,
        ActivityRetainedCImpl activityRetainedC, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    /**
     * Delegates to injectAlarmPopupActivity2 and drops the return value, which is the same
     * instance that was passed in.
     */
    @Override
    public void injectAlarmPopupActivity(AlarmPopupActivity activity) {
      injectAlarmPopupActivity2(activity);
    }

    /**
     * Delegates to injectMainActivity2; the overridden method returns void, so the helper's
     * returned instance is discarded.
     */
    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivity2(activity);
    }

    @Override
    public void injectExceptionDetailActivity(ExceptionDetailActivity activity) {
    }

    @Override
    public void injectSceneLogsActivity(SceneLogsActivity instance) {
    }

    @Override
    public void injectSceneDetailActivity(SceneDetailActivity instance) {
    }

    @Override
    public void injectDelayActivity(DelayActivity instance) {
    }

    @Override
    public void injectChooseLinkageActivity(ChooseLinkageActivity instance) {
    }

    @Override
    public void injectRecommendDetailActivity(RecommendDetailActivity instance) {
    }

    @Override
    public void injectSceneSortActivity(SceneSortActivity instance) {
    }

    @Override
    public void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity instance) {
    }

    @Override
    public void injectLockMemberActivity(LockMemberActivity instance) {
    }

    @Override
    public void injectGeofencingModeActivity(GeofencingModeActivity instance) {
    }

    @Override
    public void injectConstructGuideActivity(ConstructGuideActivity instance) {
    }

    @Override
    public void injectLinkageTypeListActivity(LinkageTypeListActivity instance) {
    }

    @Override
    public void injectMessagePushActivity(com.calverex.smart.scene.action.push.MessagePushActivity instance) {
    }

    @Override
    public void injectDeviceChooseActivity(DeviceChooseActivity instance) {
    }

    @Override
    public void injectConditionDatapointListActivity(ConditionDatapointListActivity instance) {
    }

    @Override
    public void injectActionDatapointListActivity(com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity instance) {
    }

    @Override
    public void injectEditActionDatapointListActivity(com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity instance) {
    }

    @Override
    public void injectTimerActivity(TimerActivity instance) {
    }

    @Override
    public void injectWeatherListActivity(WeatherListActivity instance) {
    }

    @Override
    public void injectWeatherDetailActivity(WeatherDetailActivity instance) {
    }

    @Override
    public void injectTimerOptionActivity(TimerOptionActivity instance) {
    }

    @Override
    public void injectEffectivePeriodActivity(com.calverex.smart.scene.construct.extension.EffectivePeriodActivity instance) {
    }

    @Override
    public void injectIconStyleActivity(com.calverex.smart.scene.construct.extension.IconStyleActivity instance) {
    }

    @Override
    public void injectChooseCityActivity(com.calverex.smart.scene.condition.position.ChooseCityActivity instance) {
      instance.loadCityListUseCase = new LoadCityListUseCase((ConditionRepository) singletonC.conditionRepository.get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(singletonC.appModule));
    }

    @Override
    public void injectDeviceScenesActivity(DeviceScenesActivity instance) {
    }

    @Override
    public void injectDeviceCalTypeActivity(DeviceCalTypeActivity instance) {
    }

    @Override
    public void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity instance) {
    }

    @Override
    public void injectSceneLogDetailActivity(SceneLogDetailActivity instance) {
    }

    /**
     * Each call creates a new builder bound to the same three parents. Every fragment component
     * built from it therefore hangs off this activity component, and through it off the
     * activity-retained and singleton graphs.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedC, activityCImpl);
    }

    /**
     * Builds the factory-factory Hilt uses for ViewModel creation from two parts: the key set from
     * getViewModelKeys and a new ViewModelCBuilder over singletonC and activityRetainedC. Both are
     * created on every call, so repeated calls return distinct objects with equal contents. The
     * builder gets no reference to this activity component, so ViewModels built through it can
     * reach the retained and singleton graphs but not activity-level objects.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    /**
     * Returns a fresh builder with the same two parents as in getHiltInternalFactoryFactory. It is
     * not the instance wrapped there, so the two never share builder state.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedC);
    }

    /**
     * String keys, one per ViewModel listed here, covering both the app's own screens and the
     * scene screens. The set is rebuilt on each call and handed to the factory-factory above.
     */
    @Override
    public Set<String> getViewModelKeys() {
      // ImmutableSet.of keeps insertion order and drops duplicate strings. Two ProfileViewModel
      // factories and two WeatherDetailViewModel factories appear, each pair from different
      // packages. One of each pair is written with its full package name because only one class
      // per simple name can be imported. A ViewModel with no provide() call in this list has no
      // key in the set.
      return ImmutableSet.of(AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          AccountViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          AppSettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          BizbundleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChannelTalkViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LaboratoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LogcatViewerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MainTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MessagePushViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PostSignupViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.aldano.feature.setting.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DelayViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneSortViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LockMemberViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecommendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          TimerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WeatherListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingsTermsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          StoreViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          VerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provideKey(),
          WhitelistViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AutomationListViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Sets the four injected fields of an alarm popup activity from singleton accessors and
     * returns the same instance, which is why the annotation lets callers ignore the result. Each
     * value comes from calling get() at injection time, so the activity holds whatever the
     * accessor yields at that moment, not the accessor itself.
     */
    @CanIgnoreReturnValue
    public final AlarmPopupActivity injectAlarmPopupActivity2(AlarmPopupActivity instance) {
      // The cast to CoroutineScope is checked at run time. If the scope accessor yielded another
      // type, this line would throw ClassCastException before any field of the activity is set.
      AlarmPopupActivity_MembersInjector.injectReadWarnScope(instance, (CoroutineScope) singletonC.applicationScopeProvider.get());
      // The home repository comes from an accessor whose name ends in Provider, unlike the panel
      // and whitelist accessors. All three are used the same way here: call get(), then cast to
      // the field type.
      AlarmPopupActivity_MembersInjector.injectHomeRepository(instance, (HomeRepository) singletonC.homeRepository.get());
      AlarmPopupActivity_MembersInjector.injectPanelRepository(instance, (PanelRepository) singletonC.panelRepository.get());
      AlarmPopupActivity_MembersInjector.injectWhitelistRepository(instance, (WhitelistRepository) singletonC.whitelistRepository.get());
      return instance;
    }

    /**
     * Sets eleven fields on the main activity and returns the instance. No value read here depends
     * on a field set earlier, so the order of the lines only decides which accessor is asked
     * first. That matters only if an accessor's get() has side effects or can throw, since any
     * fields after a failing line stay unset.
     */
    @CanIgnoreReturnValue
    public final MainActivity injectMainActivity2(MainActivity instance) {
      // The accessor is looked up on singletonC each time this helper runs, so a second
      // MainActivity triggers its own get() call instead of reusing the first activity's value.
      MainActivity_MembersInjector.injectAnalyticsHelper(instance, (AnalyticsHelper) singletonC.analyticsHelper.get());
      MainActivity_MembersInjector.injectPanelRepository(instance, (PanelRepository) singletonC.panelRepository.get());
      MainActivity_MembersInjector.injectHomeRepository(instance, (HomeRepository) singletonC.homeRepository.get());
      MainActivity_MembersInjector.injectDeviceIconPrefetcher(instance, (DeviceIconPrefetcher) singletonC.deviceIconPrefetcher.get());
      // The field is typed as the PerformanceTracer interface, and the cast pins the value to that
      // type; the accessor's name points at a particular tracer, which the activity never sees.
      MainActivity_MembersInjector.injectPerformanceTracer(instance, (PerformanceTracer) singletonC.firebasePerformanceTracerImpl.get());
      // The system repository is the one dependency passed without get() and without a cast. The
      // accessor's return value goes straight to the injector, so whatever that accessor does to
      // produce it runs here, once per call of this helper.
      MainActivity_MembersInjector.injectSystemRepository(instance, singletonC.newSystemRepository());
      MainActivity_MembersInjector.injectNetworkErrorNotifier(instance, (NetworkErrorNotifier) singletonC.networkErrorNotifier.get());
      MainActivity_MembersInjector.injectNetworkManager(instance, (NetworkManager) singletonC.networkManager.get());
      // The auth repository, like the home repository, comes through an accessor with a Provider
      // suffix; the calling pattern is the same as for the other fields.
      MainActivity_MembersInjector.injectAuthRepository(instance, (AuthRepository) singletonC.authRepository.get());
      MainActivity_MembersInjector.injectErrorPresenter(instance, (ErrorPresenter) singletonC.errorPresenter.get());
      MainActivity_MembersInjector.injectWhitelistRepository(instance, (WhitelistRepository) singletonC.whitelistRepository.get());
      // Returning the instance lets the helper be chained, but injectMainActivity ignores the
      // result, as @CanIgnoreReturnValue permits.
      return instance;
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Returns a new builder on every call. All views built from it share this activity and its
      // ancestors, but each view gets its own ViewCImpl.
      return new ViewCBuilder(singletonC, activityRetainedC, activityCImpl);
    }
  }

  /**
   * Creates the retained-activity component, which sits between the singleton and each activity.
   * ActivityCBuilder and ViewModelCBuilder both take the component it builds as their parent.
   */
  public static final class ActivityRetainedCBuilder implements BaseApplication_HiltComponents.ActivityRetainedC.Builder {

    /**
     * The one root component; every component built from this builder keeps this same reference.
     */
    public final SingletonCImpl singletonC;

    /**
     * Stays null until the setter runs, and build() checks for that.
     */
    public SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // Null is rejected here with a NullPointerException, so a null can never reach build();
      // calling the setter again replaces the earlier holder.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityRetainedC build() {
      // Fails with an IllegalStateException when the setter was never called. Each build() also
      // creates a new SceneOperateViewModelDelegateModule, so no two retained components share a
      // module instance.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonC, savedStateHandleHolder);
    }
  }

  /**
   * Creates the per-activity component as a child of an existing retained component, so activities
   * under the same retained component get the same activityRetainedC.
   */
  public static final class ActivityCBuilder implements BaseApplication_HiltComponents.ActivityC.Builder {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    /**
     * Required before build(); null until activity(...) is called.
     */
    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityC build() {
      // Fails if activity(...) was skipped. The activity is checked here but ActivityCImpl does
      // not keep it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedC, activity);
    }
  }

  /**
   * Creates a view-model component under the retained component, so it lives beside the activities
   * and not under any one of them. Both the saved-state handle and the lifecycle are required.
   */
  public static final class ViewModelCBuilder implements BaseApplication_HiltComponents.ViewModelC.Builder {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // Rejects null at once, before build() runs any requirement checks.
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewModelC build() {
      // The handle is checked before the lifecycle. If both setters were skipped, the error names
      // SavedStateHandle first, and the lifecycle check is never reached.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Both non-null values are passed to ViewModelCImpl. That class is not declared among these
      // members.
      return new ViewModelCImpl(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Hangs directly off the singleton with no retained or activity parent, so a service component
   * can reach only application-wide bindings.
   */
  public static final class ServiceCBuilder implements BaseApplication_HiltComponents.ServiceC.Builder {

    public final SingletonCImpl singletonC;

    /**
     * Null until service(...) is called. build() refuses to run while it is still null.
     */
    public Service service;

    public ServiceCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  /**
   * Creates a fragment component beneath a given activity component. The fragment component then
   * passes all three ancestors on to views created inside the fragment.
   */
  public static final class FragmentCBuilder implements BaseApplication_HiltComponents.FragmentC.Builder {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityC;

    /**
     * Null until fragment(...) is called; build() checks for that.
     */
    public Fragment fragment;

    public FragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with a NullPointerException and leaves the field unchanged.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A new FragmentCImpl is built on each call, so two fragments in one activity get separate
      // components with the same activityC.
      return new FragmentCImpl(singletonC, activityRetainedC, activityC, fragment);
    }
  }

  /**
   * Creates a view component attached only to an activity. There is no fragment in its chain, so
   * nothing scoped to a fragment is reachable from it.
   */
  public static final class ViewCBuilder implements BaseApplication_HiltComponents.ViewC.Builder {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityC;

    public View view;

    public ViewCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewC build() {
      // Fails with an IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedC, activityC, view);
    }
  }

  /**
   * Creates a view component inside a fragment, carrying the full chain of singleton, retained,
   * activity and fragment.
   */
  public static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents.ViewWithFragmentC.Builder {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityC;

    public final FragmentCImpl fragmentC;

    public View view;

    public ViewWithFragmentCBuilder(SingletonCImpl singletonC,
        ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC, FragmentCImpl fragmentC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // The view is checked but ViewWithFragmentCImpl does not store it.
      return new ViewWithFragmentCImpl(singletonC, activityRetainedC, activityC, fragmentC, view);
    }
  }

  /**
   * Per-fragment component. It serves view-model factories from its activity and acts as the
   * parent for views inside the fragment.
   */
  public static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityC;

    /**
     * Points at this instance so viewWithFragmentComponentBuilder() can pass the concrete type as
     * the fragment parent.
     */
    public final FragmentCImpl fragmentCImpl = this;

    /**
     * fragmentParam is accepted but not stored; only the ancestors are kept.
     */
    public FragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC, Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public void injectSceneViewPagerFragment(SceneViewPagerFragment sceneViewPagerFragment) {
      // No injected members; its view model comes from the Hilt factory.
    }

    @Override
    public void injectGuideDialogFragment(GuideDialogFragment guideDialogFragment) {
      // No injected members; its view model comes from the activity's Hilt factory.
    }

    @Override
    public void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment sceneExtensionInfoFragment) {
      // No injected members; its view model comes from the activity's Hilt factory.
    }

    @Override
    public void injectOptimizeHomeManualListFragment(OptimizeHomeManualListFragment optimizeHomeManualListFragment) {
      // No injected members; its view models come from the Hilt factory.
    }

    @Override
    public void injectOptimizeHomeAutomationListFragment(OptimizeHomeAutomationListFragment optimizeHomeAutomationListFragment) {
      // No injected members; its view models come from the Hilt factory.
    }

    @Override
    public void injectOptimizeManualListFragment(OptimizeManualListFragment optimizeManualListFragment) {
      // No injected members; its view models come from the Hilt factory.
    }

    @Override
    public void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment optimizeAutomationListFragment) {
      // No injected members; its view models come from the Hilt factory.
    }

    @Override
    public void injectSceneDetailConditionFragment(
        SceneDetailConditionFragment sceneDetailConditionFragment) {
      // The fragment has no injected members; it reads its view model from the activity.
    }

    @Override
    public void injectDeviceChooseFragment(DeviceChooseFragment deviceChooseFragment) {
    }

    @Override
    public void injectDeviceTempTypeFragment(DeviceTempTypeFragment deviceTempTypeFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The request goes to the owning activity component, so every fragment in an activity gets
      // its view-model factory from the same source as the activity.
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new builder bound to this fragment and to its activity, retained and
      // singleton ancestors.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedC, activityC, fragmentCImpl);
    }
  }

  /**
   * View component without a fragment. It keeps the activity chain so bindings from the activity
   * and higher levels stay reachable.
   */
  public static final class ViewCImpl extends BaseApplication_HiltComponents.ViewC {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityC;

    /**
     * Self-reference kept in the same shape as the other components. Nothing in this class reads
     * it.
     */
    public final ViewCImpl viewCImpl = this;

    /**
     * viewParam is not stored; the component holds only its three ancestors.
     */
    public ViewCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }
  }

  /**
   * View component inside a fragment. It keeps all four ancestors, so bindings at every level from
   * the fragment up to the singleton are reachable from it.
   */
  public static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents.ViewWithFragmentC {

    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    public final ActivityCImpl activityC;

    public final FragmentCImpl fragmentC;

    /**
     * Self-reference in the same pattern as viewCImpl. No member shown here reads it.
     */
    public final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    /**
     * viewParam is not stored; only the ancestor references are assigned.
     */
    public ViewWithFragmentCImpl(SingletonCImpl singletonC,
        ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC, FragmentCImpl fragmentC,
        View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
    }
  }
}
