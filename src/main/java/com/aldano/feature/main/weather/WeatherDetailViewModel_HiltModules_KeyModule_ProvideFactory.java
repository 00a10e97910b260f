/*
 * Exposes WeatherDetailViewModel's key-set string as a Factory<String>: get() calls the static
 * provideKey(), which takes KeyModule.provide() and checks that it is not null. Because the
 * factory keeps no state, the one INSTANCE in InstanceHolder is enough for all callers.
 */
package com.aldano.feature.main.weather;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A {@link Factory} for the set key in {@link WeatherDetailViewModel_HiltModules}.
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
public final class WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static String provideKey() {
    // checkNotNullFromProvides throws when a provides method returns null; provide() returns a
    // fixed string, so the check always passes here.
    return Preconditions.checkNotNullFromProvides(WeatherDetailViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeatherDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
