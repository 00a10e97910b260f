package com.calverex.smart.scene.construct.extension;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class IconStyleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    // Fails with an exception if the key method ever returns null, because nulls are not allowed
    // into the key set.
    return Preconditions.checkNotNullFromProvides(IconStyleViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    /**
     * A single shared instance works because the factory holds no fields.
     */
    public static final IconStyleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IconStyleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
