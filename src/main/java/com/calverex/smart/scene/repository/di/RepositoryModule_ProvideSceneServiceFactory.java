/*
 * Supplies the ISceneService binding as a Dagger Factory that calls
 * RepositoryModule.provideSceneService. The module is fixed when the factory is built, and both
 * get() and the static provideSceneService go through the same null check.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryModule_ProvideSceneServiceFactory implements Factory<ISceneService> {
  // The module whose provideSceneService method produces every service this factory returns.
  private final RepositoryModule module;

  public RepositoryModule_ProvideSceneServiceFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public ISceneService get() {
    return provideSceneService(module);
  }

  public static RepositoryModule_ProvideSceneServiceFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideSceneServiceFactory(module);
  }

  public static ISceneService provideSceneService(RepositoryModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideSceneService());
  }
}
