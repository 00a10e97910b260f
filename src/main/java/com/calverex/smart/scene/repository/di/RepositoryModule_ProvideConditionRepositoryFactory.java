/*
 * Supplies a ConditionRepository by resolving an ISceneService and a SceneDataBase from their
 * providers and passing both to the module's provideConditionRepository. get() does these lookups
 * on every call and routes through the static method, which throws a NullPointerException if the
 * module returns null. The factory holds only the module and the two providers and caches nothing.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ConditionRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings("deprecation")
public final class RepositoryModule_ProvideConditionRepositoryFactory implements Factory<ConditionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideConditionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public ConditionRepository get() {
    // Java evaluates arguments left to right, so the scene service is obtained before the
    // database, and a provider that does work on first use sees that order.
    return provideConditionRepository(module, sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideConditionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideConditionRepositoryFactory(module, sceneServiceProvider, sceneDbProvider);
  }

  public static ConditionRepository provideConditionRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb) {
    // A null from the module becomes a NullPointerException here rather than reaching a field that
    // receives the repository.
    return Preconditions.checkNotNullFromProvides(instance.provideConditionRepository(sceneService, sceneDb));
  }
}
