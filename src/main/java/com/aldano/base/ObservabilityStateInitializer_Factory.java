/*
 * Builds ObservabilityStateInitializer instances from a NetworkManager and an AuthRepository.
 * create() stores the two providers; each get() pulls one value from each and passes them to
 * newInstance(), which calls the constructor. The class carries singleton scope metadata, but this
 * factory itself caches nothing, so every get() makes a new object.
 */
package com.aldano.base;

import com.aldano.core.network.NetworkManager;
import com.aldano.core.repository.AuthRepository;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObservabilityStateInitializer_Factory implements Factory<ObservabilityStateInitializer> {
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public ObservabilityStateInitializer_Factory(Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.networkManagerProvider = networkManagerProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public ObservabilityStateInitializer get() {
    // Providers are read in constructor-argument order: network manager first, then auth
    // repository.
    return newInstance(networkManagerProvider.get(), authRepositoryProvider.get());
  }

  public static ObservabilityStateInitializer_Factory create(
      Provider<NetworkManager> networkManagerProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new ObservabilityStateInitializer_Factory(networkManagerProvider, authRepositoryProvider);
  }

  // Usable without providers when both dependencies are already in hand.
  public static ObservabilityStateInitializer newInstance(NetworkManager networkManager,
      AuthRepository authRepository) {
    return new ObservabilityStateInitializer(networkManager, authRepository);
  }
}
