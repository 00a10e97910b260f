/*
 * Creates a SharedDeviceListViewModel from two unqualified providers, the home repository and the
 * share repository. get() reads both provider fields and passes the values through newInstance to
 * the constructor, producing a new view model on every call.
 */
package com.aldano.feature.main.share;

import com.aldano.core.repository.HomeRepository;
import com.aldano.core.repository.ShareRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SharedDeviceListViewModel_Factory implements Factory<SharedDeviceListViewModel> {
  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<ShareRepository> shareRepositoryProvider;

  @Override
  public SharedDeviceListViewModel get() {
    // Both provider fields must already be assigned; the first read feeds the first constructor
    // parameter.
    return newInstance(homeRepositoryProvider.get(), shareRepositoryProvider.get());
  }

  public static SharedDeviceListViewModel newInstance(HomeRepository homeRepository,
      ShareRepository shareRepository) {
    return new SharedDeviceListViewModel(homeRepository, shareRepository);
  }
}
