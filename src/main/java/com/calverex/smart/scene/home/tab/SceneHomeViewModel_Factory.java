/*
 * Builds SceneHomeViewModel instances for Dagger from thirteen providers. Twelve of them feed the
 * constructor. The thirteenth, the guide-banner use case, is set afterwards through members
 * injection. The constructor only stores the providers, and each get call asks every provider for
 * a value, so whether dependencies are shared between view models depends on how those providers
 * are scoped. newInstance builds a view model without the members-injection step.
 */
package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.core.domain.edit.LoadSceneDetailUseCase;
import com.calverex.smart.scene.core.domain.home.CheckHasNewSceneLogUseCase;
import com.calverex.smart.scene.core.domain.home.DeleteDbSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;
import com.calverex.smart.scene.core.domain.home.LoadGuideShownConfig;
import com.calverex.smart.scene.core.domain.home.LoadIsSceneListEmpty;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabIconMore;
import com.calverex.smart.scene.core.domain.home.LoadSceneTabUseCase;
import com.calverex.smart.scene.core.domain.home.RefreshNormalListUseCase;
import com.calverex.smart.scene.core.domain.home.SwitchDbAutomationUseCase;
import com.calverex.smart.scene.core.domain.home.WriteGuideShownConfig;
import com.calverex.smart.scene.core.domain.recommend.RefreshUnifiedRecommendListUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SceneHomeViewModel_Factory implements Factory<SceneHomeViewModel> {
  /**
   * None of the provider fields is called at construction; get is the only place that reads them.
   */
  private final Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider;

  private final Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider;

  private final Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider;

  private final Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider;

  private final Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider;

  private final Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider;

  private final Provider<LoadGuideShownConfig> loadGuideShownConfigProvider;

  private final Provider<WriteGuideShownConfig> writeGuideShownConfigProvider;

  private final Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider;

  private final Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUsecaseProvider;

  /**
   * This dependency is not a constructor argument; get sets it through
   * SceneHomeViewModel_MembersInjector after the object exists.
   */
  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  /**
   * The parameter order must match create and the order in which get passes values to newInstance.
   * Every parameter has a different type, so the compiler rejects any swapped pair.
   */
  public SceneHomeViewModel_Factory(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider,
      Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider,
      Provider<LoadGuideShownConfig> loadGuideShownConfigProvider,
      Provider<WriteGuideShownConfig> writeGuideShownConfigProvider,
      Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider,
      Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider,
      Provider<ISceneService> sceneServiceProvider,
      Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUsecaseProvider,
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.refreshNormalListUseCaseProvider = refreshNormalListUseCaseProvider;
    this.refreshUnifiedRecommendListUseCaseProvider = refreshUnifiedRecommendListUseCaseProvider;
    this.switchDbAutomationUseCaseProvider = switchDbAutomationUseCaseProvider;
    this.deleteDbSceneUseCaseProvider = deleteDbSceneUseCaseProvider;
    this.loadSceneDetailUseCaseProvider = loadSceneDetailUseCaseProvider;
    this.loadSceneTabUseCaseProvider = loadSceneTabUseCaseProvider;
    this.loadGuideShownConfigProvider = loadGuideShownConfigProvider;
    this.writeGuideShownConfigProvider = writeGuideShownConfigProvider;
    this.loadIsSceneListEmptyProvider = loadIsSceneListEmptyProvider;
    this.loadSceneTabIconMoreProvider = loadSceneTabIconMoreProvider;
    this.sceneServiceProvider = sceneServiceProvider;
    this.checkHasNewSceneLogUsecaseProvider = checkHasNewSceneLogUsecaseProvider;
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  @Override
  public SceneHomeViewModel get() {
    // Each provider is called once per get call, in parameter order. A provider that throws stops
    // creation before any view model exists.
    SceneHomeViewModel instance = newInstance(refreshNormalListUseCaseProvider.get(), refreshUnifiedRecommendListUseCaseProvider.get(), switchDbAutomationUseCaseProvider.get(), deleteDbSceneUseCaseProvider.get(), loadSceneDetailUseCaseProvider.get(), loadSceneTabUseCaseProvider.get(), loadGuideShownConfigProvider.get(), writeGuideShownConfigProvider.get(), loadIsSceneListEmptyProvider.get(), loadSceneTabIconMoreProvider.get(), sceneServiceProvider.get(), checkHasNewSceneLogUsecaseProvider.get());
    // This runs after the constructor returns, so the banner use case is still unset while
    // SceneHomeViewModel's constructor and field initializers run. Code there must not use it.
    SceneHomeViewModel_MembersInjector.injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
    return instance;
  }

  /**
   * Static entry point that Dagger components use; it does the same as calling the constructor
   * with these providers.
   */
  public static SceneHomeViewModel_Factory create(
      Provider<RefreshNormalListUseCase> refreshNormalListUseCaseProvider,
      Provider<RefreshUnifiedRecommendListUseCase> refreshUnifiedRecommendListUseCaseProvider,
      Provider<SwitchDbAutomationUseCase> switchDbAutomationUseCaseProvider,
      Provider<DeleteDbSceneUseCase> deleteDbSceneUseCaseProvider,
      Provider<LoadSceneDetailUseCase> loadSceneDetailUseCaseProvider,
      Provider<LoadSceneTabUseCase> loadSceneTabUseCaseProvider,
      Provider<LoadGuideShownConfig> loadGuideShownConfigProvider,
      Provider<WriteGuideShownConfig> writeGuideShownConfigProvider,
      Provider<LoadIsSceneListEmpty> loadIsSceneListEmptyProvider,
      Provider<LoadSceneTabIconMore> loadSceneTabIconMoreProvider,
      Provider<ISceneService> sceneServiceProvider,
      Provider<CheckHasNewSceneLogUseCase> checkHasNewSceneLogUsecaseProvider,
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_Factory(refreshNormalListUseCaseProvider, refreshUnifiedRecommendListUseCaseProvider, switchDbAutomationUseCaseProvider, deleteDbSceneUseCaseProvider, loadSceneDetailUseCaseProvider, loadSceneTabUseCaseProvider, loadGuideShownConfigProvider, writeGuideShownConfigProvider, loadIsSceneListEmptyProvider, loadSceneTabIconMoreProvider, sceneServiceProvider, checkHasNewSceneLogUsecaseProvider, loadGuideBannerSceneUseCaseProvider);
  }

  /**
   * Takes only the twelve constructor dependencies. A view model built here has no banner use case
   * unless the caller injects one, as get does.
   */
  public static SceneHomeViewModel newInstance(RefreshNormalListUseCase rnluc,
      RefreshUnifiedRecommendListUseCase rurluc, SwitchDbAutomationUseCase sdauc,
      DeleteDbSceneUseCase ddsuc, LoadSceneDetailUseCase lsduc, LoadSceneTabUseCase lstuc,
      LoadGuideShownConfig loadGuideShownConfig, WriteGuideShownConfig writeGuideShownConfig,
      LoadIsSceneListEmpty loadIsSceneListEmpty, LoadSceneTabIconMore loadSceneTabIconMore,
      ISceneService sceneService, CheckHasNewSceneLogUseCase chnsluc) {
    return new SceneHomeViewModel(rnluc, rurluc, sdauc, ddsuc, lsduc, lstuc, loadGuideShownConfig, writeGuideShownConfig, loadIsSceneListEmpty, loadSceneTabIconMore, sceneService, chnsluc);
  }
}
