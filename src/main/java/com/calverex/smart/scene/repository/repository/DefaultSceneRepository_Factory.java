/*
 * Builds DefaultSceneRepository objects for Dagger from four providers: ISceneService,
 * SceneDataBase, an Android Context, and a ScenePedestalRepository typed to NormalScene. get()
 * resolves each provider at call time and passes the results, in that order, to newInstance. The
 * static create and newInstance give the same construction path to callers that hold providers or
 * ready dependencies.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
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
public final class DefaultSceneRepository_Factory implements Factory<DefaultSceneRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  private final Provider<Context> contextProvider;

  // The NormalScene type argument is part of the binding key, so only a ScenePedestalRepository
  // bound for NormalScene satisfies this dependency.
  private final Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

  // Stores the four providers as given. No provider is called here, so dependencies are resolved
  // lazily, only when get() runs.
  public DefaultSceneRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
    this.scenePedestalRepositoryProvider = scenePedestalRepositoryProvider;
  }

  @Override
  public DefaultSceneRepository get() {
    // Arguments are evaluated left to right: service, database, context, then pedestal repository.
    // Every call asks all four providers and builds a new repository. A provider that throws stops
    // construction before any later provider is asked.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get(), scenePedestalRepositoryProvider.get());
  }

  public static DefaultSceneRepository_Factory create(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    return new DefaultSceneRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider, scenePedestalRepositoryProvider);
  }

  // Constructs the repository from ready dependencies, in the same order that get() uses.
  public static DefaultSceneRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context,
      ScenePedestalRepository<NormalScene> scenePedestalRepository) {
    return new DefaultSceneRepository(sceneService, sceneDb, context, scenePedestalRepository);
  }
}
