/*
 * Wires dependencies into Android activities from the app-wide Dagger Hilt graph. ActivityCImpl
 * keeps references to the singleton and activity-retained components, and everything it offers
 * reads from them. The inject methods pull repositories and helpers out of the singleton
 * component's accessors and hand each one to a members injector. The builder methods pass the same
 * parents on to fragment and ViewModel components. The ViewModel key set and a fresh ViewModel
 * component builder are bundled into the factory-factory Hilt uses when an activity asks for a
 * ViewModel. Most activity inject methods here are empty; only the alarm popup and main activities
 * receive fields, through the helper methods ending in 2.
 */
package com.aldano.base;

import android.app.Activity;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.aldano.ChannelTalkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.MainActivity;
import com.aldano.MainActivity_MembersInjector;
import com.aldano.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.SettingsTermsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.alarm.AlarmPopupActivity;
import com.aldano.alarm.AlarmPopupActivity_MembersInjector;
import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.base.error.NetworkErrorNotifier;
import com.aldano.core.base.performance.PerformanceTracer;
import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.network.NetworkManager;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.PanelRepository;
import com.aldano.core.repository.WhitelistRepository;
import com.aldano.core.repository.whitelist.WhitelistViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.country.screen.CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.codesending.CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.mfa.MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.password.PasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.auth.enter.verification.VerificationViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.device.DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.main.MainTabViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.postsignup.PostSignupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.scene.management.RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.share.SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.share.SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.store.StoreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.main.weather.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.account.AccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.accountdelete.AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.accountdelete.AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.appsetting.AppSettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.laboratory.LaboratoryViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.laboratory.logcat.LogcatViewerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.passwordchange.PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.passwordcheck.PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.personalinformationsetting.PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.setting.SettingViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.feature.setting.timezone.TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.aldano.util.DeviceIconPrefetcher;
import com.calverex.smart.scene.action.delay.DelayActivity;
import com.calverex.smart.scene.action.delay.DelayViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.ChooseLinkageActivity;
import com.calverex.smart.scene.action.linkage.ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity;
import com.calverex.smart.scene.action.linkage.LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.action.push.MessagePushViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity;
import com.calverex.smart.scene.condition.geofencing.GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.member.LockMemberActivity;
import com.calverex.smart.scene.condition.member.LockMemberViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.position.ChooseCityActivity;
import com.calverex.smart.scene.condition.position.ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.timer.TimerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.EffectivePeriodActivity;
import com.calverex.smart.scene.construct.extension.EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.IconStyleActivity;
import com.calverex.smart.scene.construct.extension.IconStyleViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.construct.guide.ConstructGuideActivity;
import com.calverex.smart.scene.construct.guide.ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.choose.DeviceChooseActivity;
import com.calverex.smart.scene.device.choose.DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.device.datapoint.EditActionDatapointListActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceCalTypeActivity;
import com.calverex.smart.scene.device.datapoint.detail.DeviceConditionDetailActivity;
import com.calverex.smart.scene.home.automation.AutomationListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.device.DeviceScenesActivity;
import com.calverex.smart.scene.home.device.DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.execute.ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.invalid.InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.manual.ManualListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.offline.OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.sort.SceneSortViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.detail.RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.recommend.list.RecommendListViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.record.exception.ExceptionDetailActivity;
import com.calverex.smart.scene.record.exception.ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory;
import com.calverex.smart.scene.record.list.SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.DaggerGenerated;
import java.util.Set;
import kotlinx.coroutines.CoroutineScope;

/**
 * Outer holder for the component implementations of BaseApplication_HiltComponents; ActivityCImpl
 * reaches the singleton component's accessors as static methods qualified through this class, as
 * in SingletonCImpl.getScope(singletonC).
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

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
     * Inject method for an activity that takes no injected fields: the body is empty, so calling
     * it leaves the activity unchanged. The same holds for each empty inject method down to
     * DeviceScenesActivity. For any of these to set fields, its body would need to call a members
     * injector the way injectMainActivity does.
     */
    @Override
    public void injectActionDatapointListActivity(ActionDatapointListActivity activity) {
    }

    @Override
    public void injectChooseCityActivity(ChooseCityActivity activity) {
    }

    @Override
    public void injectChooseLinkageActivity(ChooseLinkageActivity activity) {
    }

    @Override
    public void injectConditionDatapointListActivity(ConditionDatapointListActivity activity) {
    }

    @Override
    public void injectConstructGuideActivity(ConstructGuideActivity activity) {
    }

    @Override
    public void injectDelayActivity(DelayActivity activity) {
    }

    @Override
    public void injectDeviceChooseActivity(DeviceChooseActivity activity) {
    }

    @Override
    public void injectDeviceCalTypeActivity(DeviceCalTypeActivity activity) {
    }

    @Override
    public void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity activity) {
    }

    @Override
    public void injectGeofencingModeActivity(GeofencingModeActivity activity) {
    }

    @Override
    public void injectLinkageTypeListActivity(LinkageTypeListActivity activity) {
    }

    @Override
    public void injectEditActionDatapointListActivity(EditActionDatapointListActivity activity) {
    }

    @Override
    public void injectLockMemberActivity(LockMemberActivity activity) {
    }

    @Override
    public void injectEffectivePeriodActivity(EffectivePeriodActivity activity) {
    }

    @Override
    public void injectIconStyleActivity(IconStyleActivity activity) {
    }

    @Override
    public void injectExceptionDetailActivity(ExceptionDetailActivity activity) {
    }

    @Override
    public void injectDeviceScenesActivity(DeviceScenesActivity activity) {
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
      return ImmutableSet.of(AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ActionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AppSettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          AutomationListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          BizbundleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChannelTalkViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChooseCityViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ChooseLinkageViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ConditionDatapointListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ConstructGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DelayViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          DeviceScenesVieModel_HiltModules_KeyModule_ProvideFactory.provide(),
          EffectivePeriodViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ExceptionDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ExecuteResultViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          GeofencingModeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          IconStyleViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          InvalidSceneViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LaboratoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LinkageTypeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LockMemberViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LogcatViewerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MainTabViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ManualListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MessagePushViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          NormalSceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PasswordChangeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PasswordCheckViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PersonalInformationSettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          PostSignupViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.aldano.feature.setting.profile.ProfileViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecipeManagementViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecommendDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          RecommendListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardDPCViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneDashboardWholeHouseViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneExtensionInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneHomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneLogsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SceneSortViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SettingsTermsViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedDeviceDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedDeviceListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          SharedMemberNameEditViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          StoreViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          TimerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          VerificationViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          com.calverex.smart.scene.condition.weather.detail.WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WeatherListViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WhitelistViewModel_HiltModules_KeyModule_ProvideFactory.provide(),
          WithoutGatewaySceneDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide());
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
      AlarmPopupActivity_MembersInjector.injectScope(instance, (CoroutineScope) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getScope(singletonC).get());
      // The home repository comes from an accessor whose name ends in Provider, unlike the panel
      // and whitelist accessors. All three are used the same way here: call get(), then cast to
      // the field type.
      AlarmPopupActivity_MembersInjector.injectHomeRepository(instance, (HomeRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getHomeRepositoryProvider(singletonC).get());
      AlarmPopupActivity_MembersInjector.injectPanelRepository(instance, (PanelRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getPanelRepository(singletonC).get());
      AlarmPopupActivity_MembersInjector.injectWhitelistRepository(instance, (WhitelistRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getWhitelistRepository(singletonC).get());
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
      MainActivity_MembersInjector.injectAnalyticsHelper(instance, (AnalyticsHelper) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAnalyticsHelper(singletonC).get());
      MainActivity_MembersInjector.injectPanelRepository(instance, (PanelRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getPanelRepository(singletonC).get());
      MainActivity_MembersInjector.injectHomeRepository(instance, (HomeRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getHomeRepositoryProvider(singletonC).get());
      MainActivity_MembersInjector.injectDeviceIconPrefetcher(instance, (DeviceIconPrefetcher) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getDeviceIconPrefetcher(singletonC).get());
      // The field is typed as the PerformanceTracer interface, and the cast pins the value to that
      // type; the accessor's name points at a particular tracer, which the activity never sees.
      MainActivity_MembersInjector.injectPerformanceTracer(instance, (PerformanceTracer) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getFirebasePerformanceTracer(singletonC).get());
      // The system repository is the one dependency passed without get() and without a cast. The
      // accessor's return value goes straight to the injector, so whatever that accessor does to
      // produce it runs here, once per call of this helper.
      MainActivity_MembersInjector.injectSystemRepository(instance, DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getSystemRepository(singletonC));
      MainActivity_MembersInjector.injectNetworkErrorNotifier(instance, (NetworkErrorNotifier) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getNetworkErrorNotifier(singletonC).get());
      MainActivity_MembersInjector.injectNetworkManager(instance, (NetworkManager) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getNetworkManager(singletonC).get());
      // The auth repository, like the home repository, comes through an accessor with a Provider
      // suffix; the calling pattern is the same as for the other fields.
      MainActivity_MembersInjector.injectAuthRepository(instance, (AuthRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getAuthRepositoryProvider(singletonC).get());
      MainActivity_MembersInjector.injectErrorPresenter(instance, (ErrorPresenter) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getErrorPresenter(singletonC).get());
      MainActivity_MembersInjector.injectWhitelistRepository(instance, (WhitelistRepository) DaggerBaseApplication_HiltComponents_SingletonC.SingletonCImpl.getWhitelistRepository(singletonC).get());
      // Returning the instance lets the helper be chained, but injectMainActivity ignores the
      // result, as @CanIgnoreReturnValue permits.
      return instance;
    }
  }
}
