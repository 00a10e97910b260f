/*
 * Builds a ProfileViewModel from an AccountRepository and a Context; the factory's qualifier
 * metadata names ApplicationContext for that Context. create fills both provider fields of a new
 * factory, and get resolves the two providers and hands the results to newInstance, which calls
 * the constructor.
 */
package com.aldano.feature.setting.profile;

import android.content.Context;

import com.aldano.core.repository.AccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<Context> contextProvider;

  @Override
  public ProfileViewModel get() {
    return newInstance(accountRepositoryProvider.get(), contextProvider.get());
  }

  /**
   * Assigns both fields before returning, so a factory from here is ready for get; one made with
   * the default constructor is not until both fields are set.
   */
  public static ProfileViewModel_Factory create(Provider<AccountRepository> accountRepositoryProvider,
      Provider<Context> contextProvider) {
    ProfileViewModel_Factory factory = new ProfileViewModel_Factory();
    factory.accountRepositoryProvider = accountRepositoryProvider;
    factory.contextProvider = contextProvider;
    return factory;
  }

  public static ProfileViewModel newInstance(AccountRepository accountRepository, Context context) {
    return new ProfileViewModel(accountRepository, context);
  }
}
