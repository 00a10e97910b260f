/*
 * Declares the Dagger component tree that Hilt uses to inject this app, with SingletonC as the
 * root and each nested builder module registering one child subcomponent so that a parent can hand
 * out a Builder for the next level. Control flows downward: SingletonC creates ActivityRetainedC
 * and ServiceC, ActivityRetainedC creates ActivityC and ViewModelC, ActivityC creates FragmentC
 * and ViewC, and FragmentC creates ViewWithFragmentC. Each component implements injector
 * interfaces for the Android classes it fills in, and entry-point interfaces through which other
 * code pulls bindings out of it. A child sees every binding of its ancestors but never the
 * reverse, and each scope annotation ties its cached instances to one instance of that component.
 */
package com.aldano.base;

import com.aldano.ChannelTalkViewModel_HiltModules;
import com.aldano.MainActivity_GeneratedInjector;
import com.aldano.MainViewModel_HiltModules;
import com.aldano.SettingsTermsViewModel_HiltModules;
import com.aldano.alarm.AlarmPopupActivity_GeneratedInjector;
import com.aldano.core.base.CoroutineModule;
import com.aldano.core.base.error.NetworkErrorNotifierModule;
import com.aldano.core.data.local.datasource.di.DataStoreModule;
import com.aldano.core.data.local.di.DataSourceModule;
import com.aldano.core.data.local.room.di.DatabaseModule;
import com.aldano.core.firebase.di.FirebaseModule;
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService_GeneratedInjector;
import com.aldano.core.network.di.NetworkModule;
import com.aldano.core.network.di.RetrofitModule;
import com.aldano.core.repository.di.HiltWrapper_RepositoryModule;
import com.aldano.core.repository.di.HiltWrapper_RestApiRepositoryModule;
import com.aldano.core.repository.whitelist.WhitelistViewModel_HiltModules;
import com.aldano.di.CloudFrontModule;
import com.aldano.di.RestApiModule;
import com.aldano.feature.auth.country.screen.CountryPickerViewModel_HiltModules;
import com.aldano.feature.auth.enter.codesending.CodeSendingViewModel_HiltModules;
import com.aldano.feature.auth.enter.login.LoginViewModel_HiltModules;
import com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel_HiltModules;
import com.aldano.feature.auth.enter.password.PasswordViewModel_HiltModules;
import com.aldano.feature.auth.enter.verification.VerificationViewModel_HiltModules;
import com.aldano.feature.main.device.DeviceManagementViewModel_HiltModules;
import com.aldano.feature.main.main.MainTabViewModel_HiltModules;
import com.aldano.feature.main.postsignup.PostSignupViewModel_HiltModules;
import com.aldano.feature.main.profile.ProfileViewModel_HiltModules;
import com.aldano.feature.main.scene.management.RecipeManagementViewModel_HiltModules;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel_HiltModules;
import com.aldano.feature.main.share.SharedDeviceListViewModel_HiltModules;
import com.aldano.feature.main.share.SharedMemberNameEditViewModel_HiltModules;
import com.aldano.feature.main.store.StoreViewModel_HiltModules;
import com.aldano.feature.main.weather.WeatherDetailViewModel_HiltModules;
import com.aldano.feature.setting.account.AccountViewModel_HiltModules;
import com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel_HiltModules;
import com.aldano.feature.setting.accountdelete.AccountDeleteViewModel_HiltModules;
import com.aldano.feature.setting.appsetting.AppSettingViewModel_HiltModules;
import com.aldano.feature.setting.laboratory.LaboratoryViewModel_HiltModules;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel_HiltModules;
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel_HiltModules;
import com.aldano.feature.setting.passwordchange.PasswordChangeViewModel_HiltModules;
import com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel_HiltModules;
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel_HiltModules;
import com.aldano.feature.setting.setting.SettingViewModel_HiltModules;
import com.aldano.feature.setting.timezone.TimezonePickerViewModel_HiltModules;
import com.aldano.tuya.di.TuyaBundleModule;
import com.aldano.tuya.di.TuyaModule;
import com.aldano.tuya.geofence.GeofenceRegisterWorker;
import com.aldano.widget.di.WidgetEntryPoint;
import com.calverex.smart.device.offlinereminder.data.provider.RepositoryProvider;
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.DispatcherEntryPoint;
import com.calverex.smart.device.offlinereminder.usecase.api.di.entrypoint.UsecaseEntryPoint;
import com.calverex.smart.device.offlinereminder.usecase.api.di.provider.DispatcherProvider;
import com.calverex.smart.device.offlinereminder.usecase.provider.UsecaseProvider;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules;
import com.calverex.smart.scene.condition.service.SceneConditionServiceImpl;
import com.calverex.smart.scene.construct.aircaft.DefaultPlugSceneConstructRouterServiceImpl;
import com.calverex.smart.scene.construct.aircaft.PlugEditScenePedestalServiceImpl;
import com.calverex.smart.scene.construct.service.SceneConstructServiceImpl;
import com.calverex.smart.scene.construct.zigbee.DefaultPlugZigbeeValidatorFactoryServiceImpl;
import com.calverex.smart.scene.core.di.AppModule;
import com.calverex.smart.scene.device.service.SceneDeviceServiceImpl;
import com.calverex.smart.scene.home.SceneHomePipeLine;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.device.DeviceScenesActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment_GeneratedInjector;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules;
import com.calverex.smart.scene.home.aircraft.PlugHomeScenePedestalServiceImpl;
import com.calverex.smart.scene.home.service.HomeServiceImpl;
import com.calverex.smart.scene.recommend.dialog.RecommendDialogManager;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules;
import com.calverex.smart.scene.record.list.SceneLogsActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules;
import com.calverex.smart.scene.action.delay.DelayActivity_GeneratedInjector;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity_GeneratedInjector;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.home.sort.SceneSortActivity_GeneratedInjector;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.member.LockMemberActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity_GeneratedInjector;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity_GeneratedInjector;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity_GeneratedInjector;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity_GeneratedInjector;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment_GeneratedInjector;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment_GeneratedInjector;
import com.calverex.smart.scene.home.widget.GuideDialogFragment_GeneratedInjector;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment_GeneratedInjector;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment_GeneratedInjector;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity_GeneratedInjector;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules;
import com.calverex.smart.scene.condition.timer.TimerActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules;
import com.calverex.smart.scene.condition.weather.WeatherListActivity_GeneratedInjector;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity_GeneratedInjector;
import com.calverex.smart.scene.repository.di.RepositoryModule;

import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Acts only as a namespace for the nested modules and components. It declares no fields or methods
 * of its own, so the graph is defined entirely by the annotations on the nested types.
 */
public final class BaseApplication_HiltComponents {
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  public interface ActivityRetainedCBuilderModule {
  }

  /**
   * Included by SingletonC, so ServiceC hangs directly under the application component. This makes
   * it see application bindings and nothing from activities. ServiceComponentManager reaches the
   * resulting builder through the ServiceComponentBuilderEntryPoint that SingletonC implements.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  public interface ServiceCBuilderModule {
  }

  /**
   * Included by ActivityRetainedC rather than by SingletonC. Because of that, each activity's
   * component is a child of the component that survives configuration changes: a new ActivityC is
   * built for every activity instance while the retained parent and its bindings stay the same.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  public interface ActivityCBuilderModule {
  }

  /**
   * Also included by ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child. ViewModels can therefore use activity-retained and application bindings but can
   * never receive activity-scoped objects, which would otherwise outlive the activity through the
   * ViewModel.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  public interface ViewModelCBuilderModule {
  }

  /**
   * Included by ActivityC, so every fragment component sits under the component of its host
   * activity and can use that activity's bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  public interface FragmentCBuilderModule {
  }

  /**
   * Included by ActivityC, so views built with an activity context get a component that sees
   * activity bindings but no fragment bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  public interface ViewCBuilderModule {
  }

  /**
   * Included by FragmentC, giving views created inside a fragment access to that fragment's
   * bindings as well as everything above it.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  public interface ViewWithFragmentCBuilderModule {
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends ViewWithFragmentComponentBuilder so library code can drive it through that shared
     * interface without naming this class. It supplies the bound view and then calls build().
     */
    @Subcomponent.Builder
    public abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Each *_GeneratedInjector interface adds an inject method that Dagger implements here. A
   * fragment whose injector is not listed cannot be member-injected through this component.
   * FragmentEntryPoint supplies the default ViewModel factory pieces for fragments.
   * ViewWithFragmentComponentBuilderEntryPoint hands out the builder for ViewWithFragmentC. Only
   * these two entry points and the injectors expose anything to callers.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      SceneDetailConditionFragment_GeneratedInjector,
      DeviceChooseFragment_GeneratedInjector,
      SceneViewPagerFragment_GeneratedInjector,
      GuideDialogFragment_GeneratedInjector,
      SceneExtensionInfoFragment_GeneratedInjector,
      OptimizeHomeManualListFragment_GeneratedInjector,
      OptimizeHomeAutomationListFragment_GeneratedInjector,
      OptimizeManualListFragment_GeneratedInjector,
      OptimizeAutomationListFragment_GeneratedInjector,
      DeviceTempTypeFragment_GeneratedInjector,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentComponentManager obtains this builder through the FragmentComponentBuilderEntryPoint
     * on ActivityC. It binds the fragment instance and then builds one FragmentC per fragment.
     */
    @Subcomponent.Builder
    public abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Used for views whose context is the activity itself. It has no modules or injectors, so it
   * exposes only bindings inherited from ActivityC and above. Being a sibling of FragmentC, it
   * never sees fragment-scoped bindings.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * Reached through the ViewComponentBuilderEntryPoint implemented by ActivityC. It binds the
     * view and builds one ViewC.
     */
    @Subcomponent.Builder
    public abstract interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AccountDeleteConfirmViewModel_HiltModules.BindsModule.class,
          AccountDeleteViewModel_HiltModules.BindsModule.class,
          AccountViewModel_HiltModules.BindsModule.class,
          AppSettingViewModel_HiltModules.BindsModule.class,
          BizbundleViewModel_HiltModules.BindsModule.class,
          ChannelTalkViewModel_HiltModules.BindsModule.class,
          CodeSendingViewModel_HiltModules.BindsModule.class,
          CountryPickerViewModel_HiltModules.BindsModule.class,
          DeviceManagementViewModel_HiltModules.BindsModule.class,
          ExceptionDetailViewModel_HiltModules.BindsModule.class,
          SceneLogsViewModel_HiltModules.BindsModule.class,
          DelayViewModel_HiltModules.BindsModule.class,
          ChooseLinkageViewModel_HiltModules.BindsModule.class,
          LinkageTypeViewModel_HiltModules.BindsModule.class,
          RecommendDetailViewModel_HiltModules.BindsModule.class,
          SceneSortViewModel_HiltModules.BindsModule.class,
          InvalidSceneViewModel_HiltModules.BindsModule.class,
          SceneDashboardDPCViewModel_HiltModules.BindsModule.class,
          LockMemberViewModel_HiltModules.BindsModule.class,
          GeofencingModeViewModel_HiltModules.BindsModule.class,
          RecommendListViewModel_HiltModules.BindsModule.class,
          ConstructGuideViewModel_HiltModules.BindsModule.class,
          DeviceChooseViewModel_HiltModules.BindsModule.class,
          ConditionDatapointListViewModel_HiltModules.BindsModule.class,
          com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules.BindsModule.class,
          TimerViewModel_HiltModules.BindsModule.class,
          com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules.BindsModule.class,
          WeatherListViewModel_HiltModules.BindsModule.class,
          com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules.BindsModule.class,
          com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules.BindsModule.class,
          NormalSceneDetailViewModel_HiltModules.BindsModule.class,
          DeviceScenesVieModel_HiltModules.BindsModule.class,
          ExecuteResultViewModel_HiltModules.BindsModule.class,
          OfflineDeviceListModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LaboratoryViewModel_HiltModules.BindsModule.class,
          LogcatViewerViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainTabViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          MessagePushViewModel_HiltModules.BindsModule.class,
          MfaVerificationViewModel_HiltModules.BindsModule.class,
          PasswordChangeViewModel_HiltModules.BindsModule.class,
          PasswordCheckViewModel_HiltModules.BindsModule.class,
          PasswordViewModel_HiltModules.BindsModule.class,
          PersonalInformationSettingViewModel_HiltModules.BindsModule.class,
          PostSignupViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          com.aldano.feature.setting.profile.ProfileViewModel_HiltModules.BindsModule.class,
          RecipeManagementViewModel_HiltModules.BindsModule.class,
          SettingViewModel_HiltModules.BindsModule.class,
          SettingsTermsViewModel_HiltModules.BindsModule.class,
          SharedDeviceDetailViewModel_HiltModules.BindsModule.class,
          SharedDeviceListViewModel_HiltModules.BindsModule.class,
          SharedMemberNameEditViewModel_HiltModules.BindsModule.class,
          StoreViewModel_HiltModules.BindsModule.class,
          TimezonePickerViewModel_HiltModules.BindsModule.class,
          VerificationViewModel_HiltModules.BindsModule.class,
          WeatherDetailViewModel_HiltModules.BindsModule.class,
          WhitelistViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // HiltViewModelFactory calls this builder to seed the new component with the ViewModel's
    // SavedStateHandle and lifecycle before build(). Because of that, a ViewModel's dependencies
    // can take the handle directly.
    @Subcomponent.Builder
    public abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * The two builder modules make FragmentC and ViewC builders injectable here.
   * HiltWrapper_ActivityModule supplies bindings derived from the activity instance. The
   * DefaultViewModelFactories activity module feeds ActivityEntryPoint, which activities use to
   * get their default ViewModel factory.
   * HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint lets the ViewModel factory reach
   * what it needs from an activity. The component-builder entry points let the fragment and view
   * managers create child components. An activity whose injector is missing from this list cannot
   * be member-injected.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements AlarmPopupActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      SceneLogDetailActivity_GeneratedInjector,
      ExceptionDetailActivity_GeneratedInjector,
      SceneLogsActivity_GeneratedInjector,
      SceneDetailActivity_GeneratedInjector,
      DelayActivity_GeneratedInjector,
      LinkageTypeListActivity_GeneratedInjector,
      ChooseLinkageActivity_GeneratedInjector,
      RecommendDetailActivity_GeneratedInjector,
      SceneSortActivity_GeneratedInjector,
      SceneInvalidDialogActivity_GeneratedInjector,
      LockMemberActivity_GeneratedInjector,
      GeofencingModeActivity_GeneratedInjector,
      ConstructGuideActivity_GeneratedInjector,
      com.calverex.smart.scene.action.push.MessagePushActivity_GeneratedInjector,
      DeviceChooseActivity_GeneratedInjector,
      ConditionDatapointListActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity_GeneratedInjector,
      com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity_GeneratedInjector,
      TimerActivity_GeneratedInjector,
      WeatherListActivity_GeneratedInjector,
      WeatherDetailActivity_GeneratedInjector,
      TimerOptionActivity_GeneratedInjector,
      com.calverex.smart.scene.construct.extension.EffectivePeriodActivity_GeneratedInjector,
      com.calverex.smart.scene.construct.extension.IconStyleActivity_GeneratedInjector,
      com.calverex.smart.scene.condition.position.ChooseCityActivity_GeneratedInjector,
      DeviceScenesActivity_GeneratedInjector,
      DeviceCalTypeActivity_GeneratedInjector,
      DeviceConditionDetailActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityComponentManager gets this builder through the ActivityComponentBuilderEntryPoint on
    // ActivityRetainedC. It binds the activity instance and builds one ActivityC for it. That
    // happens again after each recreation, while the parent component is kept.
    @Subcomponent.Builder
    public abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each KeyModule contributes one ViewModel class key at activity-retained level. This lets the
   * factory decide whether a requested ViewModel is built by Hilt before any ViewModelC exists.
   * Apart from the factory module on the ViewModelC side and SceneOperateViewModelDelegateModule
   * here, the ViewModels named in this list and in ViewModelC's list match one for one and in the
   * same order. A new ViewModel needs an entry in both. SceneOperateViewModelDelegateModule sits
   * here, so its bindings are visible to both children, ActivityC and ViewModelC. The lifecycle
   * module provides the retained lifecycle that the entry point below exposes.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          AccountDeleteConfirmViewModel_HiltModules.KeyModule.class,
          AccountDeleteViewModel_HiltModules.KeyModule.class,
          AccountViewModel_HiltModules.KeyModule.class,
          AppSettingViewModel_HiltModules.KeyModule.class,
          BizbundleViewModel_HiltModules.KeyModule.class,
          ChannelTalkViewModel_HiltModules.KeyModule.class,
          CodeSendingViewModel_HiltModules.KeyModule.class,
          CountryPickerViewModel_HiltModules.KeyModule.class,
          DeviceManagementViewModel_HiltModules.KeyModule.class,
          ExceptionDetailViewModel_HiltModules.KeyModule.class,
          SceneLogsViewModel_HiltModules.KeyModule.class,
          DelayViewModel_HiltModules.KeyModule.class,
          ChooseLinkageViewModel_HiltModules.KeyModule.class,
          LinkageTypeViewModel_HiltModules.KeyModule.class,
          RecommendDetailViewModel_HiltModules.KeyModule.class,
          SceneSortViewModel_HiltModules.KeyModule.class,
          InvalidSceneViewModel_HiltModules.KeyModule.class,
          SceneDashboardDPCViewModel_HiltModules.KeyModule.class,
          LockMemberViewModel_HiltModules.KeyModule.class,
          GeofencingModeViewModel_HiltModules.KeyModule.class,
          RecommendListViewModel_HiltModules.KeyModule.class,
          ConstructGuideViewModel_HiltModules.KeyModule.class,
          DeviceChooseViewModel_HiltModules.KeyModule.class,
          ConditionDatapointListViewModel_HiltModules.KeyModule.class,
          com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules.KeyModule.class,
          TimerViewModel_HiltModules.KeyModule.class,
          com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules.KeyModule.class,
          WeatherListViewModel_HiltModules.KeyModule.class,
          com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules.KeyModule.class,
          com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules.KeyModule.class,
          NormalSceneDetailViewModel_HiltModules.KeyModule.class,
          DeviceScenesVieModel_HiltModules.KeyModule.class,
          ExecuteResultViewModel_HiltModules.KeyModule.class,
          OfflineDeviceListModel_HiltModules.KeyModule.class,
          SceneOperateViewModelDelegateModule.class,
          LaboratoryViewModel_HiltModules.KeyModule.class,
          LogcatViewerViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainTabViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          MessagePushViewModel_HiltModules.KeyModule.class,
          MfaVerificationViewModel_HiltModules.KeyModule.class,
          PasswordChangeViewModel_HiltModules.KeyModule.class,
          PasswordCheckViewModel_HiltModules.KeyModule.class,
          PasswordViewModel_HiltModules.KeyModule.class,
          PersonalInformationSettingViewModel_HiltModules.KeyModule.class,
          PostSignupViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          com.aldano.feature.setting.profile.ProfileViewModel_HiltModules.KeyModule.class,
          RecipeManagementViewModel_HiltModules.KeyModule.class,
          SettingViewModel_HiltModules.KeyModule.class,
          SettingsTermsViewModel_HiltModules.KeyModule.class,
          SharedDeviceDetailViewModel_HiltModules.KeyModule.class,
          SharedDeviceListViewModel_HiltModules.KeyModule.class,
          SharedMemberNameEditViewModel_HiltModules.KeyModule.class,
          StoreViewModel_HiltModules.KeyModule.class,
          TimezonePickerViewModel_HiltModules.KeyModule.class,
          VerificationViewModel_HiltModules.KeyModule.class,
          WeatherDetailViewModel_HiltModules.KeyModule.class,
          WhitelistViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Obtained through the ActivityRetainedComponentBuilderEntryPoint on SingletonC.
    // ActivityRetainedComponentManager keeps the built component across configuration changes, so
    // everything @ActivityRetainedScoped lives until the activity is finished rather than merely
    // recreated.
    @Subcomponent.Builder
    public abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements HejhomeFirebaseMessagingService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceComponentManager reaches this builder through the ServiceComponentBuilderEntryPoint
     * on SingletonC. It binds the service instance and builds one ServiceC per service.
     */
    @Subcomponent.Builder
    public abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          CloudFrontModule.class,
          CoroutineModule.class,
          DataSourceModule.class,
          DataStoreModule.class,
          DatabaseModule.class,
          DispatcherProvider.class,
          FirebaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_RepositoryModule.class,
          HiltWrapper_RestApiRepositoryModule.class,
          NetworkErrorNotifierModule.class,
          NetworkModule.class,
          RepositoryModule.class,
          RepositoryProvider.class,
          RestApiModule.class,
          RetrofitModule.class,
          TuyaBundleModule.class,
          TuyaModule.class,
          UsecaseProvider.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      DeletedSceneGuard.DeletedSceneGuardEntryPoint,
      GeofenceRegisterWorker.GeofenceControllerEntryPoint,
      WidgetEntryPoint,
      DispatcherEntryPoint,
      UsecaseEntryPoint,
      SceneConditionServiceImpl.RouterEntryPoint,
      DefaultPlugSceneConstructRouterServiceImpl.RouterEntryPoint,
      PlugEditScenePedestalServiceImpl.EditScenePedestal,
      PlugEditScenePedestalServiceImpl.ScenePedestal,
      SceneConstructServiceImpl.RouterEntryPoint,
      DefaultPlugZigbeeValidatorFactoryServiceImpl.ZigbeeLocalSceneValidateUCEntryPoint,
      SceneDeviceServiceImpl.RouterEntryPoint,
      SceneHomePipeLine.SceneInitEntryPoint,
      PlugHomeScenePedestalServiceImpl.ScenePedestal,
      HomeServiceImpl.RouterEntryPoint,
      RecommendDialogManager.DeviceRecommendListUseCase,
      SingletonComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  }
}
