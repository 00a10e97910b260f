/*
 * Exposes AccountDeleteConfirmViewModel's key-set string through Dagger's Factory interface: get()
 * calls the static provideKey(), which reads KeyModule.provide() and checks that it is not null.
 * The factory keeps no state, so the single INSTANCE in InstanceHolder is enough for every caller.
 */
package com.aldano.feature.setting.accountdelete;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A {@link Factory} for the set key in {@link AccountDeleteConfirmViewModel_HiltModules}.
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
public final class AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws when a provides method returns null; provide() returns a
    // fixed string, so the check always passes here.
    return Preconditions.checkNotNullFromProvides(AccountDeleteConfirmViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountDeleteConfirmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
