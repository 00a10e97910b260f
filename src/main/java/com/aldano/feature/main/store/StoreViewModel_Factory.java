/*
 * Builds a StoreViewModel from an AccountRepository plus a named String and a named Boolean, the
 * same types the StoreModule factories supply. get() resolves the three providers and forwards
 * them to newInstance.
 */
package com.aldano.feature.main.store;

import com.aldano.core.repository.AccountRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class StoreViewModel_Factory implements Factory<StoreViewModel> {
  public Provider<AccountRepository> accountRepositoryProvider;

  public Provider<String> krUrlProvider;

  public Provider<Boolean> restrictOriginsProvider;

  @Override
  public StoreViewModel get() {
    // The Boolean from restrictOriginsProvider is unboxed for the boolean parameter of
    // newInstance, so a null value would throw NullPointerException here.
    return newInstance(accountRepositoryProvider.get(), krUrlProvider.get(), restrictOriginsProvider.get());
  }

  public static StoreViewModel newInstance(AccountRepository accountRepository, String krUrl,
      boolean restrictOrigins) {
    return new StoreViewModel(accountRepository, krUrl, restrictOrigins);
  }
}
