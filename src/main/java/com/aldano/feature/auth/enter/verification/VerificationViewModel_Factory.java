/*
 * Builds VerificationViewModel instances for injection: get() reads one value from each of three
 * providers and passes them to newInstance. newInstance calls the constructor directly, so it can
 * also build a view model from plain values with no providers.
 */
package com.aldano.feature.auth.enter.verification;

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
public final class VerificationViewModel_Factory implements Factory<VerificationViewModel> {
  public Provider<VerificationRepository> verificationRepositoryProvider;

  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  @Override
  public VerificationViewModel get() {
    // Providers are queried in the same order as newInstance's parameters (verification, account,
    // then country code), and every call returns a new view model.
    return newInstance(verificationRepositoryProvider.get(), accountRepositoryProvider.get(), countryCodeRepositoryProvider.get());
  }

  public static VerificationViewModel newInstance(VerificationRepository verificationRepository,
      AccountRepository accountRepository, CountryCodeRepository countryCodeRepository) {
    return new VerificationViewModel(verificationRepository, accountRepository, countryCodeRepository);
  }
}
