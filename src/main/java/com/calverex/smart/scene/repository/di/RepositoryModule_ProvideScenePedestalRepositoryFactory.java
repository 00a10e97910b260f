/*
 * Builds the ScenePedestalRepository<NormalScene> from an ISceneService, a SceneDataBase and an
 * application Context, each pulled from its provider when get() runs and passed in that order to
 * the module's provideScenePedestalRepository. The qualifier metadata names ApplicationContext,
 * which ties the Context provider to that qualified binding. The result feeds the SceneRepository
 * factory, whose constructor takes a provider of exactly this type. The static method carries the
 * non-null check.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.db.SceneDataBase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings("deprecation")
public final class RepositoryModule_ProvideScenePedestalRepositoryFactory implements Factory<ScenePedestalRepository<NormalScene>> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  /**
   * Provider of the ApplicationContext-qualified Context; it is read only inside get().
   */
  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideScenePedestalRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenePedestalRepository<NormalScene> get() {
    // The three lookups run left to right, service then database then context, and a provider that
    // throws stops the ones after it from being asked.
    return provideScenePedestalRepository(module, sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideScenePedestalRepositoryFactory create(
      RepositoryModule module, Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideScenePedestalRepositoryFactory(module, sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  public static ScenePedestalRepository<NormalScene> provideScenePedestalRepository(
      RepositoryModule instance, ISceneService sceneService, SceneDataBase sceneDb,
      Context context) {
    // A null from the module throws NullPointerException before the repository can reach the
    // SceneRepository factory.
    return Preconditions.checkNotNullFromProvides(instance.provideScenePedestalRepository(sceneService, sceneDb, context));
  }
}
