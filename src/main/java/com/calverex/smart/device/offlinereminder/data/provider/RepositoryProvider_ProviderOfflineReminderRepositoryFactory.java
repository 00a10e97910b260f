package com.calverex.smart.device.offlinereminder.data.provider;

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness;
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RepositoryProvider_ProviderOfflineReminderRepositoryFactory implements Factory<IOfflineReminderRepository> {
  private final RepositoryProvider module;

  private final Provider<OfflineBusiness> businessProvider;

  public RepositoryProvider_ProviderOfflineReminderRepositoryFactory(RepositoryProvider module,
      Provider<OfflineBusiness> businessProvider) {
    this.module = module;
    this.businessProvider = businessProvider;
  }

  @Override
  public IOfflineReminderRepository get() {
    return providerOfflineReminderRepository(module, businessProvider.get());
  }

  public static RepositoryProvider_ProviderOfflineReminderRepositoryFactory create(
      RepositoryProvider module, Provider<OfflineBusiness> businessProvider) {
    return new RepositoryProvider_ProviderOfflineReminderRepositoryFactory(module, businessProvider);
  }

  public static IOfflineReminderRepository providerOfflineReminderRepository(
      RepositoryProvider instance, OfflineBusiness business) {
    return Preconditions.checkNotNullFromProvides(instance.providerOfflineReminderRepository(business));
  }
}
