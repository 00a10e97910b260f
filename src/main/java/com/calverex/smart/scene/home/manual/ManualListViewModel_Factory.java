/*
 * Builds ManualListViewModel from seven dependencies: the normal, select, remote and invalid
 * manual list use cases, the scene operate delegate, the recommend list use case and
 * WriteSceneListIsEmpty. The constructor and create only store providers and fetch nothing. get
 * asks each provider for a value and passes the values, in a fixed order, to newInstance, which
 * calls the view model constructor. Each get call constructs a new ManualListViewModel; whether
 * its dependencies are shared between view models depends only on what each provider returns.
 */
package com.calverex.smart.scene.home.manual;

import com.calverex.smart.scene.core.domain.home.LoadInvalidManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCase;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualListUseCaseFromRemote;
import com.calverex.smart.scene.core.domain.home.LoadNormalManualSelectListUseCase;
import com.calverex.smart.scene.core.domain.home.WriteSceneListIsEmpty;
import com.calverex.smart.scene.core.domain.recommend.LoadRecommendListUseCase;
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManualListViewModel_Factory implements Factory<ManualListViewModel> {
  /**
   * The providers are stored unresolved, so no use case is obtained until get runs, and each get
   * call fetches fresh values.
   */
  private final Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider;

  private final Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider;

  /**
   * Remote variant of the normal manual list use case; it is kept in its own provider, separate
   * from the local one above.
   */
  private final Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider;

  private final Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider;

  /**
   * The scene operate delegate is resolved on each get call, exactly like the use cases.
   */
  private final Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider;

  private final Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider;

  /**
   * Provider for WriteSceneListIsEmpty, passed last in every argument list of this class.
   */
  private final Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider;

  /**
   * The parameter order matches the field order and the order in which get passes values, so
   * adding a dependency means updating all four lists together.
   */
  public ManualListViewModel_Factory(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider) {
    this.loadNormalManualListUseCaseProvider = loadNormalManualListUseCaseProvider;
    this.loadNormalManualSelectListUseCaseProvider = loadNormalManualSelectListUseCaseProvider;
    this.loadNormalManualListUseCaseFromRemoteProvider = loadNormalManualListUseCaseFromRemoteProvider;
    this.loadInvalidManualListUseCaseProvider = loadInvalidManualListUseCaseProvider;
    this.sceneOperateViewModelDelegateProvider = sceneOperateViewModelDelegateProvider;
    this.loadRecommendListUseCaseProvider = loadRecommendListUseCaseProvider;
    this.writeSceneListIsEmptyProvider = writeSceneListIsEmptyProvider;
  }

  @Override
  public ManualListViewModel get() {
    // Each provider's get is called once per call, left to right; if any provider throws, no view
    // model is created and the exception propagates.
    return newInstance(loadNormalManualListUseCaseProvider.get(), loadNormalManualSelectListUseCaseProvider.get(), loadNormalManualListUseCaseFromRemoteProvider.get(), loadInvalidManualListUseCaseProvider.get(), sceneOperateViewModelDelegateProvider.get(), loadRecommendListUseCaseProvider.get(), writeSceneListIsEmptyProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same seven providers in the same order; it adds
   * no caching, so two calls produce two separate factories.
   */
  public static ManualListViewModel_Factory create(
      Provider<LoadNormalManualListUseCase> loadNormalManualListUseCaseProvider,
      Provider<LoadNormalManualSelectListUseCase> loadNormalManualSelectListUseCaseProvider,
      Provider<LoadNormalManualListUseCaseFromRemote> loadNormalManualListUseCaseFromRemoteProvider,
      Provider<LoadInvalidManualListUseCase> loadInvalidManualListUseCaseProvider,
      Provider<SceneOperateViewModelDelegate> sceneOperateViewModelDelegateProvider,
      Provider<LoadRecommendListUseCase> loadRecommendListUseCaseProvider,
      Provider<WriteSceneListIsEmpty> writeSceneListIsEmptyProvider) {
    return new ManualListViewModel_Factory(loadNormalManualListUseCaseProvider, loadNormalManualSelectListUseCaseProvider, loadNormalManualListUseCaseFromRemoteProvider, loadInvalidManualListUseCaseProvider, sceneOperateViewModelDelegateProvider, loadRecommendListUseCaseProvider, writeSceneListIsEmptyProvider);
  }

  /**
   * Takes already resolved dependencies instead of providers and hands them unchanged to the
   * ManualListViewModel constructor, so the call builds no providers.
   */
  public static ManualListViewModel newInstance(
      LoadNormalManualListUseCase loadNormalManualListUseCase,
      LoadNormalManualSelectListUseCase loadNormalManualSelectListUseCase,
      LoadNormalManualListUseCaseFromRemote loadNormalManualListUseCaseFromRemote,
      LoadInvalidManualListUseCase loadInvalidManualListUseCase,
      SceneOperateViewModelDelegate sceneOperateViewModelDelegate,
      LoadRecommendListUseCase loadRecommendListUseCase, WriteSceneListIsEmpty writeSceneListIsEmpty) {
    return new ManualListViewModel(loadNormalManualListUseCase, loadNormalManualSelectListUseCase, loadNormalManualListUseCaseFromRemote, loadInvalidManualListUseCase, sceneOperateViewModelDelegate, loadRecommendListUseCase, writeSceneListIsEmpty);
  }
}
