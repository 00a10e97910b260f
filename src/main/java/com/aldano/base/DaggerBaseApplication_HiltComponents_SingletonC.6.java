/*
 * Builds scene-related use case objects for the view-model-level dependency component. Each one is
 * wired to a repository and a dispatcher taken from the application-wide singleton component.
 * Every builder on ViewModelCImpl goes through its singletonCImpl reference to static accessors on
 * SingletonCImpl, calls get() on the provider they return, and passes that result into the use
 * case constructor. In all but one case it also passes the dispatcher from
 * AppModule_ProvidesIoDispatcherFactory. No builder caches its result, so each call yields a new
 * use case, while the repositories inside come from whatever the singleton side supplies.
 */
package com.aldano.base;

import com.aldano.SettingsTermsViewModel;
import com.aldano.feature.main.share.SharedDeviceDetailViewModel;
import com.aldano.feature.main.share.SharedDeviceListViewModel;
import com.aldano.feature.setting.laboratory.bizbundle.BizbundleViewModel;
import com.calverex.smart.scene.condition.weather.WeatherListViewModel;
import com.calverex.smart.scene.construct.detail.WithoutGatewaySceneDetailViewModel;
import com.calverex.smart.scene.core.di.AppModule_ProvidesIoDispatcherFactory;
import com.calverex.smart.scene.core.domain.DeleteBatchSceneUseCase;
import com.calverex.smart.scene.core.domain.DeleteSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadLinkLightSceneUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobilePushUseCase;
import com.calverex.smart.scene.core.domain.action.LoadMobileStatusUseCase;
import com.calverex.smart.scene.core.domain.action.LoadPushListUseCase;
import com.calverex.smart.scene.core.domain.condition.LoadLockDeviceMemberListUseCase;
import com.calverex.smart.scene.core.domain.device.InitDevGroupBuilderUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionDeviceDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLightActionGroupDpListUseCase;
import com.calverex.smart.scene.core.domain.device.LoadLockDeviceListUseCase;
import com.calverex.smart.scene.core.domain.edit.FamilySettingUseCase;
import com.calverex.smart.scene.core.domain.edit.GetEditSceneUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneChangeUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneCreateLimitUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetOnlyUseCase;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailFromNetUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditActionListUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateEditStatusConditionUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneEffectScopeUseCase;
import com.calverex.smart.scene.core.domain.edit.UpdateSceneExtConditionUseCase;
import com.calverex.smart.scene.core.domain.extension.GenerateIconStyleUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalAutomationSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadOfflineDeviceUserCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneAllListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.SortSceneListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadOemProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadProductUrlUseCase;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnifiedDislikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.UnlikeRecommendUseCase;
import com.calverex.smart.scene.core.domain.recommend.WriteDashboardRecommendConfig;
import com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel;
import com.calverex.smart.scene.home.sort.SceneSortViewModel;
import com.calverex.smart.scene.home.tab.SceneHomeViewModel;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;

@DaggerGenerated
public final class DaggerBaseApplication_HiltComponents_SingletonC {

    /**
     * Concrete ViewModelC for the Hilt setup that builds use cases on demand from dependencies
     * owned by singletonCImpl. Because it is static and final, it has no hidden link to an outer
     * instance and cannot be subclassed.
     */
    public static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
        /**
         * The one link to the parent component. Every builder below reads repositories and the app
         * module through it, so all use cases made by one ViewModelCImpl draw on the same
         * singleton component.
         */
        public final SingletonCImpl singletonCImpl;

        /**
         * One Provider slot per view model this component can hand out. The slots are neither
         * final nor initialized in their declarations, so each stays null until assigned, and
         * calling get() on an unassigned slot throws a NullPointerException.
         */
        public Provider<SceneDashboardWholeHouseViewModel> sceneDashboardWholeHouseViewModel;
        public Provider<SceneHomeViewModel> sceneHomeViewModel;
        public Provider<SceneSortViewModel> sceneSortViewModel;
        public Provider<SettingsTermsViewModel> settingsTermsViewModel;
        public Provider<SharedDeviceDetailViewModel> sharedDeviceDetailViewModel;
        public Provider<SharedDeviceListViewModel> sharedDeviceListViewModel;
        public Provider<BizbundleViewModel> bizbundleViewModel;
        public Provider<WeatherListViewModel> weatherListViewModel;
        public Provider<WithoutGatewaySceneDetailViewModel> withoutGatewaySceneDetailViewModel;

        /**
         * Pairs the log repository with the IO dispatcher, and is the only builder here using
         * logRepositoryProvider. Java evaluates arguments left to right, so the repository
         * provider is asked first and the app module is resolved afterwards for
         * providesIoDispatcher.
         */
        public final CheckHasNewSceneLogUseCase checkHasNewSceneLogUseCase() {
            return new CheckHasNewSceneLogUseCase(SingletonCImpl.logRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Uses the scene repository. Each call constructs a fresh DeleteBatchSceneUseCase, so two
         * callers never share a use case object, though they may share the repository handed back
         * by get().
         */
        public final DeleteBatchSceneUseCase deleteBatchSceneUseCase() {
            return new DeleteBatchSceneUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Same wiring as deleteSceneUseCase, with the scene repository plus the IO dispatcher, but
         * a different use case class is built around them.
         */
        public final DeleteDbSceneUseCase deleteDbSceneUseCase() {
            return new DeleteDbSceneUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Scene repository plus dispatcher. Many builders below share this exact pair, so a change
         * to sceneRepositoryProvider affects all of them at once.
         */
        public final DeleteSceneUseCase deleteSceneUseCase() {
            return new DeleteSceneUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * The only builder drawing on familySettingRepositoryProvider. Apart from the repository,
         * it takes the same dispatcher as the rest.
         */
        public final FamilySettingUseCase familySettingUseCase() {
            return new FamilySettingUseCase(SingletonCImpl.familySettingRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Takes the ext repository with the dispatcher. The same ext repository provider also
         * feeds loadOfflineDeviceUserCase and loadSceneAllListUseCase further down.
         */
        public final GenerateIconStyleUseCase generateIconStyleUseCase() {
            return new GenerateIconStyleUseCase(SingletonCImpl.extRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * The only builder here with a one-argument constructor: GetEditSceneUseCase receives the
         * edit-scene repository and no dispatcher from the app module. Adding a dispatcher
         * parameter to that class would require changing this call too.
         */
        public final GetEditSceneUseCase getEditSceneUseCase() {
            return new GetEditSceneUseCase(SingletonCImpl.editSceneRepositoryProvider(singletonCImpl).get());
        }

        /**
         * Device repository plus dispatcher. Four builders share deviceRepositoryProvider: this
         * one, the two light data-point list builders and the lock device list builder.
         */
        public final InitDevGroupBuilderUseCase initDevGroupBuilderUseCase() {
            return new InitDevGroupBuilderUseCase(SingletonCImpl.deviceRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Light action data-point list for devices, built on the device repository. Its group
         * counterpart just below receives identical arguments.
         */
        public final LoadLightActionDeviceDpListUseCase loadLightActionDeviceDpListUseCase(
                ) {
            return new LoadLightActionDeviceDpListUseCase(SingletonCImpl.deviceRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Group variant of the light action data-point list. Its wiring matches the device variant
         * exactly, so any difference between the two lies inside the use case classes.
         */
        public final LoadLightActionGroupDpListUseCase loadLightActionGroupDpListUseCase(
                ) {
            return new LoadLightActionGroupDpListUseCase(SingletonCImpl.deviceRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Takes the action repository. The action-side builders (link light scene, mobile push,
         * mobile status and push list) all share actionRepositoryProvider and the dispatcher.
         */
        public final LoadLinkLightSceneUseCase loadLinkLightSceneUseCase() {
            return new LoadLinkLightSceneUseCase(SingletonCImpl.actionRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Lock device list drawn from the device repository rather than the condition repository.
         * The condition repository serves only the lock member list builder below.
         */
        public final LoadLockDeviceListUseCase loadLockDeviceListUseCase() {
            return new LoadLockDeviceListUseCase(SingletonCImpl.deviceRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * The only builder using conditionRepositoryProvider. Its dispatcher comes from the same
         * app module call as every other builder's.
         */
        public final LoadLockDeviceMemberListUseCase loadLockDeviceMemberListUseCase(
                ) {
            return new LoadLockDeviceMemberListUseCase(SingletonCImpl.conditionRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Mobile push loading on the action repository, with the same argument shape as
         * loadMobileStatusUseCase and loadPushListUseCase.
         */
        public final LoadMobilePushUseCase loadMobilePushUseCase() {
            return new LoadMobilePushUseCase(SingletonCImpl.actionRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Mobile status loading, wired identically to loadMobilePushUseCase: action repository
         * first, then the dispatcher.
         */
        public final LoadMobileStatusUseCase loadMobileStatusUseCase() {
            return new LoadMobileStatusUseCase(SingletonCImpl.actionRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Automation list on the scene repository. Its remote and select variants below take
         * exactly the same two arguments.
         */
        public final LoadNormalAutomationListUseCase loadNormalAutomationListUseCase() {
            return new LoadNormalAutomationListUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Gets the same scene repository and dispatcher as loadNormalAutomationListUseCase, so
         * nothing in this wiring separates the remote variant from the local one.
         */
        public final LoadNormalAutomationListUseCaseFromRemote loadNormalAutomationListUseCaseFromRemote(
                ) {
            return new LoadNormalAutomationListUseCaseFromRemote(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Select variant of the automation list, again built on the scene repository with the
         * dispatcher.
         */
        public final LoadNormalAutomationSelectListUseCase loadNormalAutomationSelectListUseCase(
                ) {
            return new LoadNormalAutomationSelectListUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Manual list counterpart of loadNormalAutomationListUseCase, with identical wiring.
         */
        public final LoadNormalManualListUseCase loadNormalManualListUseCase() {
            return new LoadNormalManualListUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Remote manual list variant. Like its automation twin, it shares repository and
         * dispatcher with the non-remote builder.
         */
        public final LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote(
                ) {
            return new LoadNormalManualListUseCaseFromRemote(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Manual select list on the scene repository. All six automation and manual list builders
         * depend on sceneRepositoryProvider.
         */
        public final LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase() {
            return new LoadNormalManualSelectListUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Uses the recommend repository. The OEM and plain product URL builders take the same
         * arguments and differ only in the class constructed.
         */
        public final LoadOemProductUrlUseCase loadOemProductUrlUseCase() {
            return new LoadOemProductUrlUseCase(SingletonCImpl.recommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Takes two repositories, scene then ext, followed by the dispatcher. The argument order
         * must match the LoadOfflineDeviceUserCase constructor, and both repository providers are
         * queried on every call.
         */
        public final LoadOfflineDeviceUserCase loadOfflineDeviceUserCase() {
            return new LoadOfflineDeviceUserCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), SingletonCImpl.extRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Product URL loading on the recommend repository, matching loadOemProductUrlUseCase
         * argument for argument.
         */
        public final LoadProductUrlUseCase loadProductUrlUseCase() {
            return new LoadProductUrlUseCase(SingletonCImpl.recommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Push list on the action repository with the dispatcher.
         */
        public final LoadPushListUseCase loadPushListUseCase() {
            return new LoadPushListUseCase(SingletonCImpl.actionRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Recommendation list on the recommend repository. Four builders here share
         * recommendRepositoryProvider: the two URL builders, this one and the two dislike/unlike
         * builders count together as five uses of it.
         */
        public final LoadRecommendListUseCase loadRecommendListUseCase() {
            return new LoadRecommendListUseCase(SingletonCImpl.recommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Like loadOfflineDeviceUserCase, combines the scene and ext repositories in that order
         * before the dispatcher.
         */
        public final LoadSceneAllListUseCase loadSceneAllListUseCase() {
            return new LoadSceneAllListUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), SingletonCImpl.extRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Scene change loading uses the edit-scene repository, not the scene repository. It pairs
         * that repository with the dispatcher, unlike getEditSceneUseCase.
         */
        public final LoadSceneChangeUseCase loadSceneChangeUseCase() {
            return new LoadSceneChangeUseCase(SingletonCImpl.editSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Scene creation limit check, built on the scene repository with the dispatcher.
         */
        public final LoadSceneCreateLimitUseCase loadSceneCreateLimitUseCase() {
            return new LoadSceneCreateLimitUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Net-only scene detail loading. Its wiring is identical to loadSceneDetailFromNetUseCase,
         * so the two differ only in their own classes.
         */
        public final LoadSceneDetailFromNetOnlyUseCase loadSceneDetailFromNetOnlyUseCase(
                ) {
            return new LoadSceneDetailFromNetOnlyUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Scene detail loading on the scene repository and dispatcher.
         */
        public final LoadSceneDetailFromNetUseCase loadSceneDetailFromNetUseCase() {
            return new LoadSceneDetailFromNetUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * LoadSceneTabIconMore is built like the list use cases, from the scene repository and
         * dispatcher.
         */
        public final LoadSceneTabIconMore loadSceneTabIconMore() {
            return new LoadSceneTabIconMore(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Scene list sorting on the scene repository. A new sorter is made per call, so no sort
         * state carries over between calls through this component.
         */
        public final SortSceneListUseCase sortSceneListUseCase() {
            return new SortSceneListUseCase(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Dislike handling on the recommend repository, wired the same as unlikeRecommendUseCase.
         */
        public final UnifiedDislikeRecommendUseCase unifiedDislikeRecommendUseCase() {
            return new UnifiedDislikeRecommendUseCase(SingletonCImpl.recommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Unlike handling on the recommend repository with the dispatcher.
         */
        public final UnlikeRecommendUseCase unlikeRecommendUseCase() {
            return new UnlikeRecommendUseCase(SingletonCImpl.recommendRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Edit action list updates go through the edit-scene repository. The four update builders
         * all share editSceneRepositoryProvider and the dispatcher.
         */
        public final UpdateEditActionListUseCase updateEditActionListUseCase() {
            return new UpdateEditActionListUseCase(SingletonCImpl.editSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Status condition updates, with the same edit-scene repository and dispatcher pair.
         */
        public final UpdateEditStatusConditionUseCase updateEditStatusConditionUseCase(
                ) {
            return new UpdateEditStatusConditionUseCase(SingletonCImpl.editSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Effect scope updates on the edit-scene repository.
         */
        public final UpdateSceneEffectScopeUseCase updateSceneEffectScopeUseCase() {
            return new UpdateSceneEffectScopeUseCase(SingletonCImpl.editSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Ext condition updates on the edit-scene repository, wired exactly like the other update
         * builders.
         */
        public final UpdateSceneExtConditionUseCase updateSceneExtConditionUseCase() {
            return new UpdateSceneExtConditionUseCase(SingletonCImpl.editSceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * One of two builders fed by preferenceStorageProvider instead of a repository. It still
         * receives the dispatcher.
         */
        public final WriteDashboardRecommendConfig writeDashboardRecommendConfig() {
            return new WriteDashboardRecommendConfig(SingletonCImpl.preferenceStorageProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Guide-shown config write, also backed by preference storage and the dispatcher.
         */
        public final WriteGuideShownConfig writeGuideShownConfig() {
            return new WriteGuideShownConfig(SingletonCImpl.preferenceStorageProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }

        /**
         * Unlike the other Write builders, this one takes the scene repository rather than
         * preference storage, paired with the dispatcher.
         */
        public final WriteSceneListIsEmpty writeSceneListIsEmpty() {
            return new WriteSceneListIsEmpty(SingletonCImpl.sceneRepositoryProvider(singletonCImpl).get(), AppModule_ProvidesIoDispatcherFactory.providesIoDispatcher(SingletonCImpl.appModule(singletonCImpl)));
        }
    }
}
