/*
 * Supplies a FamilySettingRepository backed by a SceneDataBase. get() takes the database from its
 * provider and passes it to the module's provideFamilyRepository, whose result must not be null.
 * It takes no ISceneService, only the database, and caches no repository.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.repository.api.FamilySettingRepository;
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
public final class RepositoryModule_ProvideFamilyRepositoryFactory implements Factory<FamilySettingRepository> {
  private final RepositoryModule module;

  private final Provider<SceneDataBase> sceneDbProvider;

  public RepositoryModule_ProvideFamilyRepositoryFactory(RepositoryModule module,
      Provider<SceneDataBase> sceneDbProvider) {
    this.module = module;
    this.sceneDbProvider = sceneDbProvider;
  }

  @Override
  public FamilySettingRepository get() {
    // The database comes from the same provider type the condition, log and scene factories use,
    // so when that provider yields one shared database, all of these repositories work on the same
    // store.
    return provideFamilyRepository(module, sceneDbProvider.get());
  }

  public static RepositoryModule_ProvideFamilyRepositoryFactory create(RepositoryModule module,
      Provider<SceneDataBase> sceneDbProvider) {
    return new RepositoryModule_ProvideFamilyRepositoryFactory(module, sceneDbProvider);
  }

  public static FamilySettingRepository provideFamilyRepository(RepositoryModule instance,
      SceneDataBase sceneDb) {
    // A null from the module surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFamilyRepository(sceneDb));
  }
}
