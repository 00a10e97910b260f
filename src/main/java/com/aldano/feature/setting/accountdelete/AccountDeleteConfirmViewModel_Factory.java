/*
 * Builds AccountDeleteConfirmViewModel: get() pulls an AccountRepository, a VerificationRepository
 * and a Context from the three provider fields, in that order, and passes them to newInstance,
 * which calls the constructor. Each provider field must be assigned before get() is called,
 * because get() dereferences all three.
 */
package com.aldano.feature.setting.accountdelete;

import android.content.Context;

import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.VerificationRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AccountDeleteConfirmViewModel_Factory implements Factory<AccountDeleteConfirmViewModel> {
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<VerificationRepository> verificationRepositoryProvider;

  // As the class's qualifier metadata shows, this Context is bound under @ApplicationContext, so
  // it is the application context and not an activity context.
  public Provider<Context> contextProvider;

  @Override
  public AccountDeleteConfirmViewModel get() {
    return newInstance(accountRepositoryProvider.get(), verificationRepositoryProvider.get(), contextProvider.get());
  }

  // Takes dependencies that are already resolved, letting a caller that holds them build the view
  // model without providers.
  public static AccountDeleteConfirmViewModel newInstance(AccountRepository accountRepository,
      VerificationRepository verificationRepository, Context context) {
    return new AccountDeleteConfirmViewModel(accountRepository, verificationRepository, context);
  }
}
