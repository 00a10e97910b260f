/*
 * Builds PasswordViewModel instances for injection: get() pulls one AuthRepository from its
 * provider and passes it to newInstance, which calls the constructor directly and can also be used
 * without a provider.
 */
package com.aldano.feature.auth.enter.password;

import com.aldano.core.repository.AuthRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PasswordViewModel_Factory implements Factory<PasswordViewModel> {
  public Provider<AuthRepository> authRepositoryProvider;

  @Override
  public PasswordViewModel get() {
    // newInstance always uses new, so every get() call returns a distinct view model.
    return newInstance(authRepositoryProvider.get());
  }

  public static PasswordViewModel newInstance(AuthRepository authRepository) {
    return new PasswordViewModel(authRepository);
  }
}
