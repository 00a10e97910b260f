/*
 * Builds a PasswordCheckViewModel for the Dagger graph: get pulls one AccountRepository from the
 * provider field and hands it to newInstance, which calls the view model's constructor directly.
 */
package com.aldano.feature.setting.passwordcheck;

import com.aldano.core.repository.AccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PasswordCheckViewModel_Factory implements Factory<PasswordCheckViewModel> {
  /**
   * Must be assigned before get runs, because get reads it on every call and asks it for a
   * repository each time.
   */
  public Provider<AccountRepository> accountRepositoryProvider;

  @Override
  public PasswordCheckViewModel get() {
    return newInstance(accountRepositoryProvider.get());
  }

  public static PasswordCheckViewModel newInstance(AccountRepository accountRepository) {
    return new PasswordCheckViewModel(accountRepository);
  }
}
