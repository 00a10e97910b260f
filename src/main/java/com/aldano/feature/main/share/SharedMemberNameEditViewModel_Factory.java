/*
 * Builds a SharedMemberNameEditViewModel from three unqualified providers: saved-state handle,
 * home repository and share repository. get() reads each provider field once and passes the values
 * through newInstance to the constructor, so every call yields a separate view model.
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
public final class SharedMemberNameEditViewModel_Factory implements Factory<SharedMemberNameEditViewModel> {
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<ShareRepository> shareRepositoryProvider;

  @Override
  public SharedMemberNameEditViewModel get() {
    // Each provider field must be set before this point; the reads follow the constructor's
    // parameter order.
    return newInstance(savedStateHandleProvider.get(), homeRepositoryProvider.get(), shareRepositoryProvider.get());
  }

  public static SharedMemberNameEditViewModel newInstance(SavedStateHandle savedStateHandle,
      HomeRepository homeRepository, ShareRepository shareRepository) {
    return new SharedMemberNameEditViewModel(savedStateHandle, homeRepository, shareRepository);
  }
}
