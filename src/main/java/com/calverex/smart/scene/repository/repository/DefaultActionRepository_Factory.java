/*
 * Builds DefaultActionRepository objects for Dagger from a Provider of ISceneService. get() asks
 * the provider for the service at call time and hands it to newInstance, which is the only place
 * the constructor runs.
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
public final class DefaultActionRepository_Factory implements Factory<DefaultActionRepository> {
  // Queried once per get() call, not once at construction.
  private final Provider<ISceneService> sceneServiceProvider;

  public DefaultActionRepository_Factory(Provider<ISceneService> sceneServiceProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public DefaultActionRepository get() {
    // Every call constructs a new repository, because nothing in this class holds on to a built
    // instance.
    return newInstance(sceneServiceProvider.get());
  }

  public static DefaultActionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider) {
    return new DefaultActionRepository_Factory(sceneServiceProvider);
  }

  // Lets callers that already hold a service build the repository without a factory.
  public static DefaultActionRepository newInstance(ISceneService sceneService) {
    return new DefaultActionRepository(sceneService);
  }
}
