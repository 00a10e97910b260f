/*
 * Builds AccountViewModel: get() reads an AccountRepository, a CountryCodeRepository, an
 * ErrorPresenter and a Context from the four provider fields, in that order, and hands them to
 * newInstance, which calls the constructor. All four provider fields have to be set before get()
 * runs, since get() dereferences each of them.
 */
package com.aldano.feature.setting.account;

import android.content.Context;

import com.aldano.core.designsystem.util.ErrorPresenter;
import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.CountryCodeRepository;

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
public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  public Provider<ErrorPresenter> errorPresenterProvider;

  // The class's qualifier metadata records @ApplicationContext, so this provider yields the
  // application context rather than an activity context.
  public Provider<Context> contextProvider;

  @Override
  public AccountViewModel get() {
    return newInstance(accountRepositoryProvider.get(), countryCodeRepositoryProvider.get(), errorPresenterProvider.get(), contextProvider.get());
  }

  // Accepts dependencies that are already resolved, so callers holding them can create the view
  // model directly without providers.
  public static AccountViewModel newInstance(AccountRepository accountRepository,
      CountryCodeRepository countryCodeRepository, ErrorPresenter errorPresenter, Context context) {
    return new AccountViewModel(accountRepository, countryCodeRepository, errorPresenter, context);
  }
}
