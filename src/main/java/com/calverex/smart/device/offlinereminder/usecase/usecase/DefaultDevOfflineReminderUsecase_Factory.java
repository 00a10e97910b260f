/*
 * Creates DefaultDevOfflineReminderUsecase objects by calling its constructor with a repository
 * drawn from the injected provider. The empty scope metadata marks the binding as unscoped and the
 * class keeps no instance, so each get() yields a new use case object.
 */
package com.calverex.smart.device.offlinereminder.usecase.usecase;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultDevOfflineReminderUsecase_Factory implements Factory<DefaultDevOfflineReminderUsecase> {
  private final Provider<IOfflineReminderRepository> repositoryProvider;

  public DefaultDevOfflineReminderUsecase_Factory(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DefaultDevOfflineReminderUsecase get() {
    return newInstance(repositoryProvider.get());
  }

  public static DefaultDevOfflineReminderUsecase_Factory create(
      Provider<IOfflineReminderRepository> repositoryProvider) {
    return new DefaultDevOfflineReminderUsecase_Factory(repositoryProvider);
  }

  /**
   * Calls the constructor directly and adds no null check of its own, unlike the module-based
   * factories.
   */
  public static DefaultDevOfflineReminderUsecase newInstance(
      IOfflineReminderRepository repository) {
    return new DefaultDevOfflineReminderUsecase(repository);
  }
}
