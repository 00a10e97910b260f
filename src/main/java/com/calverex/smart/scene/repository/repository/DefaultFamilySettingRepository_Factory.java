/*
 * Builds DefaultFamilySettingRepository objects for Dagger from a Provider of SceneDataBase.
 * Unlike most repository factories here, this one takes no ISceneService, only the database.
 */
package com.calverex.smart.scene.repository.repository;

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
public final class DefaultFamilySettingRepository_Factory implements Factory<DefaultFamilySettingRepository> {
  private final Provider<SceneDataBase> sceneDbProvider;

  public DefaultFamilySettingRepository_Factory(Provider<SceneDataBase> sceneDbProvider) {
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public DefaultFamilySettingRepository get() {
    // The database is fetched from the provider on each call, and a new repository is built around
    // it each time.
    return newInstance(sceneDbProvider.get());
  }

  public static DefaultFamilySettingRepository_Factory create(
      Provider<SceneDataBase> sceneDbProvider) {
    return new DefaultFamilySettingRepository_Factory(sceneDbProvider);
  }

  // Constructs the repository directly when a caller already holds the database.
  public static DefaultFamilySettingRepository newInstance(SceneDataBase sceneDb) {
    return new DefaultFamilySettingRepository(sceneDb);
  }
}
