/*
 * Supplies the MfaVerificationViewModel key string from KeyModule.provide() through Dagger's
 * Factory interface, wherever a Factory<String> is expected.
 */
package com.aldano.feature.auth.enter.mfa;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // A null return from the @Provides method triggers a NullPointerException here, so no null key
    // is added.
    return Preconditions.checkNotNullFromProvides(MfaVerificationViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * The factory is stateless, so this one instance is reused; it is created when InstanceHolder
     * is first loaded.
     */
    public static final MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MfaVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
