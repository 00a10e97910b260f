/*
 * Builds an EditSceneRepository on top of an EditScenePedestalRepository<SceneCondition,
 * SceneAction, NormalScene>, taken from a provider and handed to the module's
 * provideEditSceneRepository. The provider's type must match the pedestal factory's output
 * argument for argument, or the two bindings will not connect. get() resolves the dependency and
 * delegates to the static method, which enforces a non-null result.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;
import com.calverex.smart.scene.repository.api.EditSceneRepository;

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
public final class RepositoryModule_ProvideEditSceneRepositoryFactory implements Factory<EditSceneRepository> {
  private final RepositoryModule module;

  /**
   * Held as a Provider rather than a value, so the pedestal repository is only obtained when get()
   * runs, not when this factory is built.
   */
  private final Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider;

  public RepositoryModule_ProvideEditSceneRepositoryFactory(RepositoryModule module,
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider) {
    this.module = module;
    this.sceneEditScenePedestalRepositoryProvider = sceneEditScenePedestalRepositoryProvider;
  }

  @Override
  public EditSceneRepository get() {
    // Each call asks the provider again; whether that gives back the same pedestal instance
    // depends on the provider passed in, not on this class.
    return provideEditSceneRepository(module, sceneEditScenePedestalRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideEditSceneRepositoryFactory create(RepositoryModule module,
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> sceneEditScenePedestalRepositoryProvider) {
    return new RepositoryModule_ProvideEditSceneRepositoryFactory(module, sceneEditScenePedestalRepositoryProvider);
  }

  public static EditSceneRepository provideEditSceneRepository(RepositoryModule instance,
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> sceneEditScenePedestalRepository) {
    // Throws NullPointerException if the module returns null, so a broken binding shows up at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideEditSceneRepository(sceneEditScenePedestalRepository));
  }
}
