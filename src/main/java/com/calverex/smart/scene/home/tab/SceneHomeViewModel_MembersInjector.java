package com.calverex.smart.scene.home.tab;

import com.calverex.smart.scene.core.domain.home.LoadGuideBannerSceneUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Sets the field-injected guide banner use case on a SceneHomeViewModel that already exists.
 */
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SceneHomeViewModel_MembersInjector implements MembersInjector<SceneHomeViewModel> {
  private final Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider;

  public SceneHomeViewModel_MembersInjector(
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    this.loadGuideBannerSceneUseCaseProvider = loadGuideBannerSceneUseCaseProvider;
  }

  public static MembersInjector<SceneHomeViewModel> create(
      Provider<LoadGuideBannerSceneUseCase> loadGuideBannerSceneUseCaseProvider) {
    return new SceneHomeViewModel_MembersInjector(loadGuideBannerSceneUseCaseProvider);
  }

  @Override
  public void injectMembers(SceneHomeViewModel instance) {
    injectLoadGuideBannerSceneUseCase(instance, loadGuideBannerSceneUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.calverex.smart.scene.home.tab.SceneHomeViewModel.loadGuideBannerSceneUseCase")
  public static void injectLoadGuideBannerSceneUseCase(SceneHomeViewModel instance,
      LoadGuideBannerSceneUseCase loadGuideBannerSceneUseCase) {
    instance.loadGuideBannerSceneUseCase = loadGuideBannerSceneUseCase;
  }
}
