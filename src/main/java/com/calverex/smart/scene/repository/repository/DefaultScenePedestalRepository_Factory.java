/*
 * Builds DefaultScenePedestalRepository objects for Dagger from three providers: ISceneService,
 * SceneDataBase and an Android Context. get() resolves all three at call time and passes them to
 * newInstance, the single place the constructor is called. The static create mirrors the
 * constructor so a factory can be built from providers alone.
 */
package com.calverex.smart.scene.repository.repository;

import android.content.Context;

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
public final class DefaultScenePedestalRepository_Factory implements Factory<DefaultScenePedestalRepository> {
  private final Provider<ISceneService> sceneServiceProvider;

  private final Provider<SceneDataBase> sceneDbProvider;

  // The Context is injected through a provider like the other dependencies. No qualifier is
  // recorded, so it binds to whatever unqualified Context the graph supplies.
  private final Provider<Context> contextProvider;

  public DefaultScenePedestalRepository_Factory(Provider<ISceneService> sceneServiceProvider,
      Provider<SceneDataBase> sceneDbProvider, Provider<Context> contextProvider) {
    this.sceneServiceProvider = sceneServiceProvider;
    this.sceneDbProvider = sceneDbProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultScenePedestalRepository get() {
    // The providers are queried in argument order (service, database, then context), and all three
    // are queried on every call.
    return newInstance(sceneServiceProvider.get(), sceneDbProvider.get(), contextProvider.get());
  }

  public static DefaultScenePedestalRepository_Factory create(
      Provider<ISceneService> sceneServiceProvider, Provider<SceneDataBase> sceneDbProvider,
      Provider<Context> contextProvider) {
    return new DefaultScenePedestalRepository_Factory(sceneServiceProvider, sceneDbProvider, contextProvider);
  }

  // The argument order matches the repository constructor. Reordering the parameters here without
  // changing the constructor would not compile.
  public static DefaultScenePedestalRepository newInstance(ISceneService sceneService,
      SceneDataBase sceneDb, Context context) {
    return new DefaultScenePedestalRepository(sceneService, sceneDb, context);
  }
}
