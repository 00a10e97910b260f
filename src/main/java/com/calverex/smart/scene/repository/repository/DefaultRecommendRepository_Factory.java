/*
 * Builds DefaultRecommendRepository objects for Dagger from a Provider of ISceneService. get()
 * takes the service at call time and hands it to newInstance, the only caller of the constructor.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DefaultRecommendRepository_Factory implements Factory<DefaultRecommendRepository> {
  // Set once by the constructor or by create, and read on every get().
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultRecommendRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultRecommendRepository get() {
    // Each call produces a distinct repository instance, since this factory keeps no reference to
    // earlier results.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultRecommendRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultRecommendRepository_Factory(sceneServiceProvider);
  }

  public static DefaultRecommendRepository newInstance(ISceneService sceneService) {
    return new DefaultRecommendRepository(sceneService);
  }
}
