/*
 * Dagger factory for the MFA repository, built from an MFA instance, an error catcher and a lazily
 * resolved auth repository.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.base.error.ErrorCatcher;
import com.aldano.core.repository.AuthRepository;
import com.aldano.tuya.instance.TuyaMfaInstance;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MfaRepositoryImpl_Factory implements Factory<MfaRepositoryImpl> {
  public Provider<TuyaMfaInstance> mfaInstanceProvider;

  public Provider<ErrorCatcher> errorCatcherProvider;

  public Provider<AuthRepository> authRepositoryProvider;

  @Override
  public MfaRepositoryImpl get() {
    // DoubleCheck.lazy wraps authRepositoryProvider so no auth repository is built here; the first
    // Lazy.get() builds it and later calls return that same object, while the other two providers
    // are called now.
    return newInstance(mfaInstanceProvider.get(), errorCatcherProvider.get(), DoubleCheck.lazy(authRepositoryProvider));
  }

  public static MfaRepositoryImpl newInstance(TuyaMfaInstance mfaInstance,
      ErrorCatcher errorCatcher, Lazy<AuthRepository> authRepository) {
    return new MfaRepositoryImpl(mfaInstance, errorCatcher, authRepository);
  }
}
