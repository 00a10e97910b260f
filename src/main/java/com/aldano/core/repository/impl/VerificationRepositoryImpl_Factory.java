/*
 * Builds VerificationRepositoryImpl objects from four injected providers. get() pulls one value
 * from each provider and hands them to newInstance, which only calls the constructor; newInstance
 * can also be called directly with values already in hand. No scope is recorded, so every get()
 * yields a fresh repository.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.base.error.ErrorCatcher;
import com.aldano.core.repository.CountryCodeRepository;
import com.aldano.tuya.instance.TuyaBindingInstance;
import com.aldano.tuya.instance.TuyaRegisterInstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VerificationRepositoryImpl_Factory implements Factory<VerificationRepositoryImpl> {
  public Provider<TuyaRegisterInstance> tuyaRegisterProvider;

  public Provider<TuyaBindingInstance> tuyaBindingProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  public Provider<ErrorCatcher> errorCatcherProvider;

  @Override
  public VerificationRepositoryImpl get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order. All four provider fields must be set before this runs.
    return newInstance(tuyaRegisterProvider.get(), tuyaBindingProvider.get(), countryCodeRepositoryProvider.get(), errorCatcherProvider.get());
  }

  public static VerificationRepositoryImpl newInstance(TuyaRegisterInstance tuyaRegister,
      TuyaBindingInstance tuyaBinding, CountryCodeRepository countryCodeRepository,
      ErrorCatcher errorCatcher) {
    return new VerificationRepositoryImpl(tuyaRegister, tuyaBinding, countryCodeRepository, errorCatcher);
  }
}
