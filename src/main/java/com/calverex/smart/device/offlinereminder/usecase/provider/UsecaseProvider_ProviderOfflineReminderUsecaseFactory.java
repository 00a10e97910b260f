/*
 * Builds the unqualified IDevOfflineReminderUsecase binding: get() first pulls an
 * IOfflineReminderRepository from its provider, then hands it to the module's
 * providerOfflineReminderUsecase and rejects a null result. The repository provider is asked on
 * every get(), so whether callers share one repository depends on how that provider is scoped.
 * Singleton is recorded only as metadata; this class caches nothing.
 */
package com.calverex.smart.device.offlinereminder.usecase.provider;

import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;
import com.calverex.smart.device.offlinereminder.usecase.api.usecase.IDevOfflineReminderUsecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UsecaseProvider_ProviderOfflineReminderUsecaseFactory implements Factory<IDevOfflineReminderUsecase> {
  private final UsecaseProvider module;

  private final Provider<IOfflineReminderRepository> repositoryProvider;

  public UsecaseProvider_ProviderOfflineReminderUsecaseFactory(UsecaseProvider module,
      Provider<IOfflineReminderRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public IDevOfflineReminderUsecase get() {
    // The repository is fetched before the module runs, so a failure inside the repository
    // provider surfaces here and the module method is never reached.
    return providerOfflineReminderUsecase(module, repositoryProvider.get());
  }

  public static UsecaseProvider_ProviderOfflineReminderUsecaseFactory create(UsecaseProvider module,
      Provider<IOfflineReminderRepository> repositoryProvider) {
    return new UsecaseProvider_ProviderOfflineReminderUsecaseFactory(module, repositoryProvider);
  }

  public static IDevOfflineReminderUsecase providerOfflineReminderUsecase(UsecaseProvider instance,
      IOfflineReminderRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providerOfflineReminderUsecase(repository));
  }
}
