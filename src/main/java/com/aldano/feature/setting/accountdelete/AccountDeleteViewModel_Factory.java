/*
 * Builds AccountDeleteViewModel: get() takes an AuthRepository and a Context from the two provider
 * fields and passes them, in that order, to newInstance, which calls the constructor. Both
 * provider fields must be set before get() runs.
 */
package com.aldano.feature.setting.accountdelete;

import android.content.Context;

import com.aldano.core.repository.AuthRepository;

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
public final class AccountDeleteViewModel_Factory implements Factory<AccountDeleteViewModel> {
  public Provider<AuthRepository> authRepositoryProvider;

  // The class's qualifier metadata marks this provider with @ApplicationContext, so it supplies
  // the application context.
  public Provider<Context> contextProvider;

  @Override
  public AccountDeleteViewModel get() {
    return newInstance(authRepositoryProvider.get(), contextProvider.get());
  }

  public static AccountDeleteViewModel newInstance(AuthRepository authRepository, Context context) {
    return new AccountDeleteViewModel(authRepository, context);
  }
}
