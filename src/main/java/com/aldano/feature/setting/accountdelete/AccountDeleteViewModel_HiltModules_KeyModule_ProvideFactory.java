/*
 * Supplies AccountDeleteViewModel's key-set string as a Factory<String>: get() defers to the
 * static provideKey(), which calls KeyModule.provide() and checks the result for null. Since the
 * factory holds no state, InstanceHolder's one INSTANCE can be shared by all callers.
 */
package com.aldano.feature.setting.accountdelete;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A {@link Factory} for the set key in {@link AccountDeleteViewModel_HiltModules}.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws if the provides method returns null; provide() returns a
    // constant string, so this check passes.
    return Preconditions.checkNotNullFromProvides(AccountDeleteViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
