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

  @Override
  public BizbundleViewModel get() {
    return newInstance(panelRepositoryProvider.get());
  }

  public static BizbundleViewModel newInstance(PanelRepository panelRepository) {
    return new BizbundleViewModel(panelRepository);
  }
}
