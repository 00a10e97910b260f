/*
 * Supplies an ActionRepository by taking an ISceneService from its provider and passing it to the
 * module's provideActionRepository. get() resolves the service on each call and delegates to the
 * static provideActionRepository, which rejects a null result. The factory keeps no repository of
 * its own, so every get() reaches the module again.
 */
package com.calverex.smart.scene.repository.di;

import com.calverex.smart.scene.api.ISceneService;
import com.calverex.smart.scene.repository.api.ActionRepository;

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
public final class RepositoryModule_ProvideActionRepositoryFactory implements Factory<ActionRepository> {
  private final RepositoryModule module;

  private final Provider<ISceneService> sceneServiceProvider;

  public RepositoryModule_ProvideActionRepositoryFactory(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    this.module = module;
    this.sceneServiceProvider = sceneServiceProvider;
  }

  @Override
  public ActionRepository get() {
    // The service is pulled from the provider only when a repository is requested, not when the
    // factory is built.
    return provideActionRepository(module, sceneServiceProvider.get());
  }

  public static RepositoryModule_ProvideActionRepositoryFactory create(RepositoryModule module,
      Provider<ISceneService> sceneServiceProvider) {
    return new RepositoryModule_ProvideActionRepositoryFactory(module, sceneServiceProvider);
  }

  public static ActionRepository provideActionRepository(RepositoryModule instance,
      ISceneService sceneService) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a bad
    // binding fails here instead of at a later use.
    return Preconditions.checkNotNullFromProvides(instance.provideActionRepository(sceneService));
  }
}
