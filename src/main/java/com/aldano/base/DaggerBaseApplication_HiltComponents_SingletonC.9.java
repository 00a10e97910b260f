/*
 * Builds the scene-editing, recommendation, log and extension use cases for view-model scope. Each
 * factory method looks up a repository through a static accessor on SingletonCImpl, calls get() on
 * the returned provider, and pairs the result with an IO coroutine dispatcher taken from the
 * singleton's app module. ViewModelCImpl keeps the SavedStateHandle and references to the
 * singleton and activity-retained components, and it holds one Provider field for each view model.
 * SwitchingProvider carries the same three component references plus an int id. Every factory call
 * constructs a new use case, so nothing is cached at this level.
 */
package com.aldano.base;
import androidx.lifecycle.SavedStateHandle;
import com.aldano.SettingsTermsViewModel;
import com.aldano.feature.main.profile.ProfileViewModel;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.action.LoadExtendActionItemUseCase;
import com.calverex.smart.scene.core.domain.action.RefreshSecuritySwitchUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditDeviceDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadEditWeatherDetailUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadExtendConditionItemUseCase;
import com.calverex.smart.scene.core.domain.device.LoadFaceDeviceListUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveActionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.RemoveStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.ResetEditStatusConditionsUseCase;
import com.calverex.smart.scene.core.domain.edit.SaveEditSceneUseCase;
import com.calverex.smart.scene.core.domain.execute.LoadExecuteResultUseCase;
import com.calverex.smart.scene.core.domain.execute.ReleaseDeviceMonitorUseCase;
import com.calverex.smart.scene.core.domain.extension.LoadIconStyleUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailListUseCase;
import com.calverex.smart.scene.core.domain.log.SceneLogDetailUseCase;
import com.calverex.smart.scene.core.domain.recommend.RefreshRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.SaveRecommendUseCase;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import com.calverex.smart.scene.repository.api.ActionRepository;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.api.DeviceRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;
import com.calverex.smart.scene.repository.api.ExtRepository;
import com.calverex.smart.scene.repository.api.LogRepository;
import com.calverex.smart.scene.repository.api.PreferenceStorage;
import com.calverex.smart.scene.repository.api.RecommendRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

/**
 * Acts here only as an enclosing namespace for the nested component implementation, and it
 * declares no state of its own.
 */
@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC  {

  /**
   * Every use-case method reads singletonCImpl, which is final and set when the object is built,
   * so all use cases made by one instance draw on the same singleton component. Two calls to the
   * same method return two distinct use case objects, while the repository behind them is whatever
   * the singleton provider's get() returns.
   */
  public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    /**
     * This is the saved-state handle for the view model this component serves. It is final, so it
     * cannot be swapped out later.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * Every repository accessor and the app module used by the factory methods come from this
     * component. Replacing it would change where every use case gets its data.
     */
    public final SingletonCImpl singletonCImpl;

    /**
     * This is the enclosing retained component. It is the same reference each SwitchingProvider
     * takes as its second argument.
     */
    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * This self-reference lets nested providers be handed this component through a field of the
     * same shape as the other component references.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    /**
     * This field and the other provider fields below are not final and have no initialiser. They
     * stay null until something assigns them, and a view model read through one before that point
     * fails.
     */
    public Provider<ProfileViewModel> profileViewModel;

    public Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModel;

    public Provider<SceneHomeViewModel> sceneHomeViewModel;

    public Provider<SceneSortViewModel> sceneSortViewModel;

    public Provider<SettingsTermsViewModel> settingsTermsViewModel;

    public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModel;

    public Provider<BizbundleViewModel> bizbundleViewModel;

    public Provider<WeatherListViewModel> weatherListViewModel;

    public Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModel;

    /**
     * The cast is needed because get() on the accessor's provider is not typed as
     * ConditionRepository here. If the binding supplied another type, the cast would throw
     * ClassCastException when this method runs, not when the component is built.
     */
    public final LoadEditDeviceDetailUseCase loadEditDeviceDetailUseCase() {
      return new LoadEditDeviceDetailUseCase((ConditionRepository) SingletonCImpl.conditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    /**
     * The repository comes from the recommend accessor, while saving a recommendation further down
     * goes through SceneRepository instead.
     */
    public final RefreshRecommendListUseCase refreshRecommendListUseCase() {
      return new RefreshRecommendListUseCase((RecommendRepository) SingletonCImpl.recommendRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    /**
     * This use case and the four other edit-scene use cases (status conditions, remove action,
     * remove condition, reset) all read the same editSceneRepository accessor.
     */
    public final LoadEditSceneUseCase loadEditSceneUseCase() {
      return new LoadEditSceneUseCase((EditSceneRepository) SingletonCImpl.editSceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final RefreshSecuritySwitchUseCase refreshSecuritySwitchUseCase() {
      // Security switch refresh reads ActionRepository, the same source as
      // loadExtendActionItemUseCase.
      return new RefreshSecuritySwitchUseCase((ActionRepository) SingletonCImpl.actionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadEditStatusConditionsUseCase loadEditStatusConditionsUseCase() {
      return new LoadEditStatusConditionsUseCase((EditSceneRepository) SingletonCImpl.editSceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final ReleaseDeviceMonitorUseCase releaseDeviceMonitorUseCase() {
      // This use case takes only the dispatcher and needs no repository, so it depends on the
      // singleton solely through appModule.
      return new ReleaseDeviceMonitorUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadEditWeatherDetailUseCase loadEditWeatherDetailUseCase() {
      // This weather-detail use case shares the condition repository with the device-detail and
      // extend-condition use cases.
      return new LoadEditWeatherDetailUseCase((ConditionRepository) SingletonCImpl.conditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final RemoveActionUseCase removeActionUseCase() {
      return new RemoveActionUseCase((EditSceneRepository) SingletonCImpl.editSceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadExecuteResultUseCase loadExecuteResultUseCase() {
      // Like the device-monitor release above, this use case is built from the dispatcher alone.
      return new LoadExecuteResultUseCase(AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final RemoveConditionUseCase removeConditionUseCase() {
      return new RemoveConditionUseCase((EditSceneRepository) SingletonCImpl.editSceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadExtendActionItemUseCase loadExtendActionItemUseCase() {
      return new LoadExtendActionItemUseCase((ActionRepository) SingletonCImpl.actionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final RemoveStatusConditionUseCase removeStatusConditionUseCase() {
      return new RemoveStatusConditionUseCase((EditSceneRepository) SingletonCImpl.editSceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadExtendConditionItemUseCase loadExtendConditionItemUseCase() {
      return new LoadExtendConditionItemUseCase((ConditionRepository) SingletonCImpl.conditionRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final ResetEditStatusConditionsUseCase resetEditStatusConditionsUseCase() {
      return new ResetEditStatusConditionsUseCase((EditSceneRepository) SingletonCImpl.editSceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadFaceDeviceListUseCase loadFaceDeviceListUseCase() {
      // This is the only use case here that reads DeviceRepository.
      return new LoadFaceDeviceListUseCase((DeviceRepository) SingletonCImpl.deviceRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final SaveEditSceneUseCase saveEditSceneUseCase() {
      // Saving an edited scene goes through SceneRepository, not through editSceneRepository,
      // which the load, remove and reset steps use. Code that changes one of these repositories
      // must account for both.
      return new SaveEditSceneUseCase((SceneRepository) SingletonCImpl.sceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase() {
      // The guide banner and the icon style use cases both draw on the ext repository accessor.
      return new LoadGuideBannerSceneUseCase((ExtRepository) SingletonCImpl.extRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final SaveRecommendUseCase saveRecommendUseCase() {
      return new SaveRecommendUseCase((SceneRepository) SingletonCImpl.sceneRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadGuideShownConfig loadGuideShownConfig() {
      // The guide-shown flag comes from PreferenceStorage rather than a network-style repository.
      // Each call still gets a new use case wrapping whatever that provider returns.
      return new LoadGuideShownConfig((PreferenceStorage) SingletonCImpl.preferenceStorage(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final SceneLogDetailListUseCase sceneLogDetailListUseCase() {
      // The list and single-entry log use cases share the log repository accessor and the same
      // dispatcher source.
      return new SceneLogDetailListUseCase((LogRepository) SingletonCImpl.logRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final LoadIconStyleUseCase loadIconStyleUseCase() {
      return new LoadIconStyleUseCase((ExtRepository) SingletonCImpl.extRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
    }

    public final SceneLogDetailUseCase sceneLogDetailUseCase() {
      return new SceneLogDetailUseCase((LogRepository) SingletonCImpl.logRepository(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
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
    }
  }

}
