/*
 * Serves the CodeSendingViewModel key string from KeyModule.provide() through Dagger's Factory
 * interface, for use wherever a Factory<String> is expected.
 */
package com.aldano.feature.auth.enter.codesending;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Fails with a NullPointerException if the @Provides method returns null, so the key set never
    // receives a null entry.
    return Preconditions.checkNotNullFromProvides(CodeSendingViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * One stateless instance is shared; the holder class defers creating it until first access.
     */
    public static final CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CodeSendingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
