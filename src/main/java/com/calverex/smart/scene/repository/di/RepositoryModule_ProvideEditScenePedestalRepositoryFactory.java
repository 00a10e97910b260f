/*
 * Supplies an EditScenePedestalRepository typed to SceneCondition, SceneAction and NormalScene by
 * calling the module's argument-free provideEditScenePedestalRepository. The type arguments fix
 * which condition, action and scene types the returned repository handles. The EditSceneRepository
 * factory asks for a provider of this exact parameterized type. Each get() calls the module again
 * and fails fast on null.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@SuppressWarnings("deprecation")
public final class RepositoryModule_ProvideEditScenePedestalRepositoryFactory implements Factory<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideEditScenePedestalRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> get() {
    return provideEditScenePedestalRepository(module);
  }

  public static RepositoryModule_ProvideEditScenePedestalRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideEditScenePedestalRepositoryFactory(module);
  }

  /**
   * The return type keeps all three type arguments, so callers get the parameterized repository
   * without an unchecked cast.
   */
  public static EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> provideEditScenePedestalRepository(
      RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditScenePedestalRepository());
  }
}
