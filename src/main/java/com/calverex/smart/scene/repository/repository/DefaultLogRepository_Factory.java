/*
 * Builds DefaultLogRepository objects for Dagger from providers of ISceneService and
 * SceneDataBase. get() resolves both at call time and forwards them to newInstance. The static
 * create and newInstance give the same results without an existing factory instance.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.db.SceneDataBase;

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
public final class DefaultLogRepository_Factory implements Factory<DefaultLogRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  // No qualifier is recorded, so this dependency is bound by type alone, to the same SceneDataBase
  // binding that the sceneDb parameters in the other repository factories use.
  private final Provider<SceneDataBase> logDbProvider;

  public DefaultLogRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.logDbProvider = logDbProvider;
  }

  @Override
  public DefaultLogRepository get() {
    // The service is obtained before the database because arguments are evaluated left to right. A
    // new repository is made per call.
    return newInstance(sceneServiceProvider.get(), logDbProvider.get());
  }

  public static DefaultLogRepository_Factory create(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> logDbProvider) {
    return new DefaultLogRepository_Factory(sceneServiceProvider, logDbProvider);
  }

  public static DefaultLogRepository newInstance(ISceneService sceneService, SceneDataBase logDb) {
    return new DefaultLogRepository(sceneService, logDb);
  }
}
