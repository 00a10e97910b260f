/*
 * Dagger factory for the account repository, which is assembled from a login instance, a binding
 * instance, a user data source, an MFA setting instance and a local data source.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.tuya.datasource.TuyaUserDataSource;
import com.aldano.tuya.instance.TuyaBindingInstance;
import com.aldano.tuya.instance.TuyaLoginInstance;
import com.aldano.tuya.instance.TuyaMfaSettingInstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AccountRepositoryImpl_Factory implements Factory<AccountRepositoryImpl> {
  public Provider<TuyaLoginInstance> loginInstanceProvider;

  public Provider<TuyaBindingInstance> bindingInstanceProvider;

  public Provider<TuyaUserDataSource> userDataSourceProvider;

  public Provider<TuyaMfaSettingInstance> mfaSettingInstanceProvider;

  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  @Override
  public AccountRepositoryImpl get() {
    // The five providers are called in argument order, one get() each, so building one repository
    // asks each provider exactly once; a null provider field makes this throw before the
    // constructor runs.
    return newInstance(loginInstanceProvider.get(), bindingInstanceProvider.get(), userDataSourceProvider.get(), mfaSettingInstanceProvider.get(), hejhomeDataSourceProvider.get());
  }

  /**
   * Takes ready values instead of providers and does no lookup of its own.
   */
  public static AccountRepositoryImpl newInstance(TuyaLoginInstance loginInstance,
      TuyaBindingInstance bindingInstance, TuyaUserDataSource userDataSource,
      TuyaMfaSettingInstance mfaSettingInstance, HejhomeDataSource hejhomeDataSource) {
    return new AccountRepositoryImpl(loginInstance, bindingInstance, userDataSource, mfaSettingInstance, hejhomeDataSource);
  }
}
