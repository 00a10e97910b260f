/*
 * Builds PasswordChangeViewModel instances for Dagger. get() reads an AccountRepository and a
 * VerificationRepository from the two provider fields, in that order. It then passes them to
 * newInstance(), which calls the view model's constructor with the same argument order.
 */
package com.aldano.feature.setting.passwordchange;

import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.VerificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PasswordChangeViewModel_Factory implements Factory<PasswordChangeViewModel> {
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<VerificationRepository> verificationRepositoryProvider;

  @Override
  public PasswordChangeViewModel get() {
    return newInstance(accountRepositoryProvider.get(), verificationRepositoryProvider.get());
  }

  /**
   * This static path skips the providers, so a caller holding both repositories can construct the
   * view model directly. Each call returns a new object.
   */
  public static PasswordChangeViewModel newInstance(AccountRepository accountRepository,
      VerificationRepository verificationRepository) {
    return new PasswordChangeViewModel(accountRepository, verificationRepository);
  }
}
