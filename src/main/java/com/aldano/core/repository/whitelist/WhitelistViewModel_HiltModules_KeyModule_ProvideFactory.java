/*
 * Exposes the key module's provide() as a Factory of the KeySet-qualified String, returning the
 * view model's class name.
 */
package com.aldano.core.repository.whitelist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class WhitelistViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // The method returns a constant string, so the check always passes.
    return Preconditions.checkNotNullFromProvides(WhitelistViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final WhitelistViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WhitelistViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
