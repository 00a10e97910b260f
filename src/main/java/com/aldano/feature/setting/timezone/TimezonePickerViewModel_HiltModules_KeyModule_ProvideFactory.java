/*
 * Wraps KeyModule.provide() as a Factory of String. get() forwards to the static provide(), which
 * passes the module's result through checkNotNullFromProvides, so a null key fails at once. The
 * factory has no state, so InstanceHolder keeps one shared copy.
 */
package com.aldano.feature.setting.timezone;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TimezonePickerViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * The JVM creates this only when InstanceHolder is first used.
     */
    public static final TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TimezonePickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
