/*
 * Creates a CodeSendingViewModel from three provider fields: a VerificationRepository, a
 * CountryCodeRepository and an AccountRepository, handed to the constructor in that order. The
 * scope metadata is empty, so nothing is cached and every get() call yields a fresh view model.
 * newInstance lets a caller that already holds the three repositories build one without going
 * through the providers.
 */
package com.aldano.feature.auth.enter.codesending;

import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.CountryCodeRepository;
import com.aldano.core.repository.VerificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CodeSendingViewModel_Factory implements Factory<CodeSendingViewModel> {
  public Provider<VerificationRepository> verificationRepositoryProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  public Provider<AccountRepository> accountRepositoryProvider;

  @Override
  public CodeSendingViewModel get() {
    return newInstance(verificationRepositoryProvider.get(), countryCodeRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  public static CodeSendingViewModel newInstance(VerificationRepository verificationRepository,
      CountryCodeRepository countryCodeRepository, AccountRepository accountRepository) {
    return new CodeSendingViewModel(verificationRepository, countryCodeRepository, accountRepository);
  }
}
