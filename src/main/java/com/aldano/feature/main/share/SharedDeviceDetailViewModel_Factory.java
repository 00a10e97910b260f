/*
 * Creates a SharedDeviceDetailViewModel: get() reads the saved-state handle, home repository and
 * share repository from its provider fields and passes them to newInstance, which calls the
 * constructor. The empty qualifier metadata means none of these three dependencies is qualified,
 * and each get() returns a new instance.
 */
package com.aldano.feature.main.share;

import androidx.lifecycle.SavedStateHandle;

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
public final class SharedDeviceDetailViewModel_Factory implements Factory<SharedDeviceDetailViewModel> {
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<ShareRepository> shareRepositoryProvider;

  @Override
  public SharedDeviceDetailViewModel get() {
    // All three provider fields must be non-null before this call; the reads follow the
    // constructor's parameter order.
    return newInstance(savedStateHandleProvider.get(), homeRepositoryProvider.get(), shareRepositoryProvider.get());
  }

  public static SharedDeviceDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      HomeRepository homeRepository, ShareRepository shareRepository) {
    return new SharedDeviceDetailViewModel(savedStateHandle, homeRepository, shareRepository);
  }
}
