/*
 * Assembles a LoginViewModel from an AuthRepository, a CountryCodeRepository and an
 * AnalyticsHelper, each fetched from its provider when get() runs. No scope is recorded, so a new
 * view model is built on every call. The static newInstance performs the constructor call itself,
 * taking the three dependencies directly.
 */
package com.aldano.feature.auth.enter.login;

import com.aldano.core.base.analytics.AnalyticsHelper;
import com.aldano.core.repository.AuthRepository;
import com.aldano.core.repository.CountryCodeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  public Provider<AuthRepository> authRepositoryProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  public Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public LoginViewModel get() {
    // Arguments are fetched left to right, matching the constructor's parameter order.
    return newInstance(authRepositoryProvider.get(), countryCodeRepositoryProvider.get(), analyticsHelperProvider.get());
  }

  public static LoginViewModel newInstance(AuthRepository authRepository,
      CountryCodeRepository countryCodeRepository, AnalyticsHelper analyticsHelper) {
    return new LoginViewModel(authRepository, countryCodeRepository, analyticsHelper);
  }
}
