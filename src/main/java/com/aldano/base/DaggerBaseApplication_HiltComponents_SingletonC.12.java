/*
 * Builds the dependency-injection component tree for the app's scene screens, from the
 * application-wide root down to activities, fragments, views, view models and services. Every
 * builder takes its parent components in its constructor, takes exactly one required runtime
 * object through a setter, and then creates the matching component in build(). Every component
 * keeps references to all of its ancestors, so a view under a fragment can still reach the
 * singleton, retained and activity components. The call order is fixed: get the builder, call its
 * setter, then call build(). Calling build() without the setter fails.
 */
package com.aldano.base;

import android.app.Activity;
import android.app.Service;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import com.calverex.smart.scene.action.push.MessagePushActivity;
import com.calverex.smart.scene.action.push.ShoppingServiceFragment;
import com.calverex.smart.scene.condition.timer.TimerActivity;
import com.calverex.smart.scene.condition.timer.TimerOptionActivity;
import com.calverex.smart.scene.condition.weather.WeatherListActivity;
import com.calverex.smart.scene.condition.weather.detail.SunTimerDialogFragment;
import com.calverex.smart.scene.condition.weather.detail.WeatherDetailActivity;
import com.calverex.smart.scene.condition.weather.detail.WeatherEnumFragment;
import com.calverex.smart.scene.construct.detail.ActionDialogFragment;
import com.calverex.smart.scene.construct.detail.ConditionDialogFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActionFragment;
import com.calverex.smart.scene.construct.detail.SceneDetailActivity;
import com.calverex.smart.scene.construct.detail.SceneDetailConditionFragment;
import com.calverex.smart.scene.construct.detail.StatusConditionDialogFragment;
import com.calverex.smart.scene.construct.effectscope.SceneEffectScopeSettingFragment;
import com.calverex.smart.scene.construct.extension.SceneExtensionInfoFragment;
import com.calverex.smart.scene.construct.guide.ConstructActionFragment;
import com.calverex.smart.scene.construct.guide.ConstructConditionFragment;
import com.calverex.smart.scene.device.choose.DeviceChooseFragment;
import com.calverex.smart.scene.device.datapoint.ActionDeviceLoadingFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceOtherTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceStructTypePropertyListFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceTempTypeFragment;
import com.calverex.smart.scene.device.datapoint.detail.DeviceValueTypeFragment;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegateModule;
import com.calverex.smart.scene.home.dashboard.NoneUISceneFragment;
import com.calverex.smart.scene.home.dashboard.SceneDashboardFragment;
import com.calverex.smart.scene.home.execute.ExecuteResultFragment;
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity;
import com.calverex.smart.scene.home.offline.SceneOfflineDeviceListDialogFragment;
import com.calverex.smart.scene.home.optimize.OptimizeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment;
import com.calverex.smart.scene.home.optimize.OptimizeManualListFragment;
import com.calverex.smart.scene.home.sort.SceneSortActivity;
import com.calverex.smart.scene.home.tab.SceneViewPagerFragment;
import com.calverex.smart.scene.home.widget.GuideDialogFragment;
import com.calverex.smart.scene.recommend.detail.RecommendDetailActivity;
import com.calverex.smart.scene.recommend.list.RecommendListFragment;
import com.calverex.smart.scene.record.detail.SceneLogDetailActivity;
import com.calverex.smart.scene.record.list.SceneLogsActivity;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/**
 * Only holds the nested builders and components; SingletonCImpl is referenced throughout but is
 * not declared among these members.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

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
      return new ActivityRetainedCImpl(singletonC, new SceneOperateViewModelDelegateModule(), savedStateHandleHolder);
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
   * Per-activity component. It keeps its two ancestors and acts as the parent passed to view
   * builders.
   */
  public static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonC;

    public final ActivityRetainedCImpl activityRetainedC;

    /**
     * Points at this instance so that child builders can be handed the concrete ActivityCImpl
     * type.
     */
    public final ActivityCImpl activityCImpl = this;

    /**
     * Only the two ancestors are stored; activityParam is not assigned to any field.
     */
    public ActivityCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Returns a new builder on every call. All views built from it share this activity and its
      // ancestors, but each view gets its own ViewCImpl.
      return new ViewCBuilder(singletonC, activityRetainedC, activityCImpl);
    }

    /**
     * Like every inject method below, this one has an empty body and returns without touching the
     * instance, so these activities get no members from this component.
     */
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
    public void injectTimerActivity(TimerActivity instance) {
    }

    @Override
    public void injectSceneSortActivity(SceneSortActivity instance) {
    }

    @Override
    public void injectSceneLogsActivity(SceneLogsActivity instance) {
    }

    @Override
    public void injectSceneLogDetailActivity(SceneLogDetailActivity instance) {
    }

    @Override
    public void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity instance) {
    }

    @Override
    public void injectSceneDetailActivity(SceneDetailActivity instance) {
    }

    @Override
    public void injectRecommendDetailActivity(RecommendDetailActivity instance) {
    }

    @Override
    public void injectMessagePushActivity(MessagePushActivity instance) {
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

    /**
     * Like every fragment inject method below, this one has an empty body, so the fragment
     * instance is left exactly as it was passed in.
     */
    @Override
    public void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment instance) {
    }

    @Override
    public void injectDeviceStructTypePropertyListFragment(
        DeviceStructTypePropertyListFragment instance) {
    }

    @Override
    public void injectDeviceTempTypeFragment(DeviceTempTypeFragment instance) {
    }

    @Override
    public void injectDeviceValueTypeFragment(DeviceValueTypeFragment instance) {
    }

    @Override
    public void injectWeatherEnumFragment(WeatherEnumFragment instance) {
    }

    @Override
    public void injectSunTimerDialogFragment(SunTimerDialogFragment instance) {
    }

    @Override
    public void injectStatusConditionDialogFragment(StatusConditionDialogFragment instance) {
    }

    /**
     * The fragment components for pager, dashboard and list screens follow the same pattern:
     * nothing is set on the instance.
     */
    @Override
    public void injectSceneViewPagerFragment(SceneViewPagerFragment instance) {
    }

    @Override
    public void injectSceneOfflineDeviceListDialogFragment(
        SceneOfflineDeviceListDialogFragment instance) {
    }

    @Override
    public void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment instance) {
    }

    @Override
    public void injectSceneEffectScopeSettingFragment(SceneEffectScopeSettingFragment instance) {
    }

    @Override
    public void injectSceneDetailConditionFragment(SceneDetailConditionFragment instance) {
    }

    @Override
    public void injectSceneDetailActionFragment(SceneDetailActionFragment instance) {
    }

    @Override
    public void injectSceneDashboardFragment(SceneDashboardFragment instance) {
    }

    @Override
    public void injectRecommendListFragment(RecommendListFragment instance) {
    }

    @Override
    public void injectOptimizeManualListFragment(OptimizeManualListFragment instance) {
    }

    @Override
    public void injectOptimizeHomeManualListFragment(OptimizeHomeManualListFragment instance) {
    }

    @Override
    public void injectOptimizeHomeAutomationListFragment(
        OptimizeHomeAutomationListFragment instance) {
    }

    @Override
    public void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment instance) {
    }

    @Override
    public void injectNoneUISceneFragment(NoneUISceneFragment instance) {
    }

    @Override
    public void injectGuideDialogFragment(GuideDialogFragment instance) {
    }

    /**
     * No member of the instance is read or written.
     */
    @Override
    public void injectExecuteResultFragment(ExecuteResultFragment instance) {
    }

    @Override
    public void injectDeviceChooseFragment(DeviceChooseFragment instance) {
    }

    @Override
    public void injectConstructConditionFragment(ConstructConditionFragment instance) {
    }

    @Override
    public void injectConstructActionFragment(ConstructActionFragment instance) {
    }

    @Override
    public void injectConditionDialogFragment(ConditionDialogFragment instance) {
    }

    @Override
    public void injectActionDialogFragment(ActionDialogFragment instance) {
    }

    @Override
    public void injectActionDeviceLoadingFragment(ActionDeviceLoadingFragment instance) {
    }

    /**
     * Same empty pattern as the other fragment inject methods.
     */
    @Override
    public void injectShoppingServiceFragment(ShoppingServiceFragment instance) {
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
