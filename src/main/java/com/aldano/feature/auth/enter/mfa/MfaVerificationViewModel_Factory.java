/*
 * Produces an MfaVerificationViewModel by taking an MfaRepository from its provider and passing it
 * to the constructor. No scope is recorded, so each get() builds a new instance.
 */
package com.aldano.feature.auth.enter.mfa;

import com.aldano.core.repository.MfaRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MfaVerificationViewModel_Factory implements Factory<MfaVerificationViewModel> {
  public Provider<MfaRepository> mfaRepositoryProvider;

  @Override
  public MfaVerificationViewModel get() {
    return newInstance(mfaRepositoryProvider.get());
  }

  /**
   * Lets a caller that already holds an MfaRepository construct the view model without a provider.
   */
  public static MfaVerificationViewModel newInstance(MfaRepository mfaRepository) {
    return new MfaVerificationViewModel(mfaRepository);
  }
}
