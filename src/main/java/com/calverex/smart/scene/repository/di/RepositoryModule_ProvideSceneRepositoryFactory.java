/*
 * Builds the SceneRepository from an ISceneService, a SceneDataBase, an application Context and a
 * ScenePedestalRepository<NormalScene>. get() resolves all four from their providers and forwards
 * them to the module's provideSceneRepository, which must not return null. The pedestal repository
 * is built from the same service, database and context types. When the providers share instances,
 * both repositories therefore use the same service and database. The factory caches nothing, so
 * each get() goes back to the module.
 */
package com.calverex.smart.scene.repository.di;

import android.content.Context;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.pedestal.repo.api.ScenePedestalRepository;
import com.calverex.smart.scene.repository.api.SceneRepository;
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
public final class RepositoryModule_ProvideSceneRepositoryFactory implements Factory<SceneRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  /**
   * Carries the ApplicationContext qualifier named in the metadata above, so it must be the
   * Context bound under that qualifier.
   */
  private final Provider<Context> contextProvider;

  /**
   * The pedestal repository comes through a provider, so it is built or fetched only when get()
   * runs, after the service, database and context providers have been asked.
   */
  private final Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider;

  public RepositoryModule_ProvideSceneRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
    this.scenePedestalRepositoryProvider = scenePedestalRepositoryProvider;
  }

  @Override
  public SceneRepository get() {
    // Arguments are resolved left to right: service, database, context, then pedestal repository.
    // Whatever the pedestal provider needs for its own inputs is resolved inside that last call.
    return provideSceneRepository(module, sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get(), scenePedestalRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideSceneRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider,
      Provider<ScenePedestalRepository<NormalScene>> scenePedestalRepositoryProvider) {
    // Equivalent to the public constructor; the four providers must be given in the same order as
    // the fields.
    return new RepositoryModule_ProvideSceneRepositoryFactory(module, sceneServiceProvider, sceneDbProvider, contextProvider, scenePedestalRepositoryProvider);
  }

  public static SceneRepository provideSceneRepository(RepositoryModule instance,
      ISceneService sceneService, SceneDataBase sceneDb, Context context,
      ScenePedestalRepository<NormalScene> scenePedestalRepository) {
    // A null from the module throws NullPointerException, so a scene repository binding that
    // yields nothing fails at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneRepository(sceneService, sceneDb, context, scenePedestalRepository));
  }
}
