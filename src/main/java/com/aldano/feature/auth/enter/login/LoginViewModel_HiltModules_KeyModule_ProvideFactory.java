/*
 * Offers the LoginViewModel key string from KeyModule.provide() as a Dagger Factory, for use
 * wherever a Factory<String> is expected.
 */
package com.aldano.feature.auth.enter.login;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Throws a NullPointerException if KeyModule.provide() yields null, keeping null out of the
    // key set.
    return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * A single shared, stateless instance, created the first time InstanceHolder is touched.
     */
    public static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
