/*
 * Builds DefaultConditionRepository objects for Dagger from two providers, one for ISceneService
 * and one for SceneDataBase. get() fetches both dependencies at call time and passes them to
 * newInstance, which is the only place the constructor is called. The static create and
 * newInstance let callers build the factory or the repository without an existing instance.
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
public final class DefaultConditionRepository_Factory implements Factory<DefaultConditionRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  public DefaultConditionRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public DefaultConditionRepository get() {
    // Java evaluates arguments left to right, so the service provider is asked before the database
    // provider. Both are asked on every call, and the result is never cached here.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get());
  }

  public static DefaultConditionRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider) {
    return new DefaultConditionRepository_Factory(sceneServiceProvider, sceneDbProvider);
  }

  public static DefaultConditionRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb) {
    return new DefaultConditionRepository(sceneService, sceneDb);
  }
}
