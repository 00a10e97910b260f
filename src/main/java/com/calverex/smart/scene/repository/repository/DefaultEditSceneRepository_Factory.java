/*
 * Builds DefaultEditSceneRepository objects for Dagger from one provider of an
 * EditScenePedestalRepository typed to SceneCondition, SceneAction and NormalScene. get() pulls
 * that repository at call time and wraps it through newInstance.
 */
package com.calverex.smart.scene.repository.repository;

import com.calverex.smart.scene.model.NormalScene;
import com.calverex.smart.scene.model.action.SceneAction;
import com.calverex.smart.scene.model.condition.SceneCondition;
import com.calverex.smart.scene.pedestal.repo.api.EditScenePedestalRepository;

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
public final class DefaultEditSceneRepository_Factory implements Factory<DefaultEditSceneRepository> {
  // The type arguments are part of the Dagger binding key. A binding for
  // EditScenePedestalRepository with any other condition, action or scene type does not satisfy
  // this provider.
  private final Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider;

  public DefaultEditSceneRepository_Factory(
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider) {
    this.editScenePedestalRepositoryProvider = editScenePedestalRepositoryProvider;
  }

  @Override
  public DefaultEditSceneRepository get() {
    // A new DefaultEditSceneRepository is built on each call around whatever the provider returns
    // at that moment.
    return newInstance(editScenePedestalRepositoryProvider.get());
  }

  public static DefaultEditSceneRepository_Factory create(
      Provider<EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene>> editScenePedestalRepositoryProvider) {
    return new DefaultEditSceneRepository_Factory(editScenePedestalRepositoryProvider);
  }

  // The constructor takes the fully parameterized pedestal repository, so the same three type
  // arguments must be kept here if the model types change.
  public static DefaultEditSceneRepository newInstance(
      EditScenePedestalRepository<SceneCondition, SceneAction, NormalScene> editScenePedestalRepository) {
    return new DefaultEditSceneRepository(editScenePedestalRepository);
  }
}
