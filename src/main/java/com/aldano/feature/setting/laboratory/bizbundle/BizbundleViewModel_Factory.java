/*
 * Creates BizbundleViewModel instances for Dagger from a PanelRepository provider. create() wraps
 * a given provider in a new factory through the one-argument constructor. Each get() then resolves
 * the provider and hands the repository to newInstance().
 */
package com.aldano.feature.setting.laboratory.bizbundle;

import com.aldano.core.repository.PanelRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BizbundleViewModel_Factory implements Factory<BizbundleViewModel> {
  public Provider<PanelRepository> panelRepositoryProvider;

  public BizbundleViewModel_Factory() {
  }

  public BizbundleViewModel_Factory(Provider<PanelRepository> panelRepositoryProvider) {
    this.panelRepositoryProvider = panelRepositoryProvider;
  }

  /**
   * This is the same as calling the one-argument constructor. The provider is stored as given,
   * without checks.
   */
  public static BizbundleViewModel_Factory create(
      Provider<PanelRepository> panelRepositoryProvider) {
    return new BizbundleViewModel_Factory(panelRepositoryProvider);
  }

  @Override
  public BizbundleViewModel get() {
    return newInstance(panelRepositoryProvider.get());
  }

  /**
   * This path bypasses the provider for callers that already hold a PanelRepository. Each call
   * constructs a new BizbundleViewModel.
   */
  public static BizbundleViewModel newInstance(PanelRepository panelRepository) {
    return new BizbundleViewModel(panelRepository);
  }
}
