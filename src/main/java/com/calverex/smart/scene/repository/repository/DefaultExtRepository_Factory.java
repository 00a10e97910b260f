/*
 * Builds DefaultExtRepository objects for Dagger from a Provider of ISceneService. get() resolves
 * the service at call time and passes it to newInstance, which calls the constructor.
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
public final class DefaultExtRepository_Factory implements Factory<DefaultExtRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultExtRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultExtRepository get() {
    // Asks the provider again and constructs a new repository on each call, with no caching in
    // this class.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultExtRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultExtRepository_Factory(sceneServiceProvider);
  }

  public static DefaultExtRepository newInstance(ISceneService sceneService) {
    return new DefaultExtRepository(sceneService);
  }
}
