/*
 * Supplies a Boolean binding by delegating to StoreModule.INSTANCE, and get() boxes the primitive
 * that the static method returns.
 */
package com.aldano.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class StoreModule_ProvideStoreBridgeRestrictOriginsFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideStoreBridgeRestrictOrigins();
  }

  public static boolean provideStoreBridgeRestrictOrigins() {
    return StoreModule.INSTANCE.provideStoreBridgeRestrictOrigins();
  }

  public static final class InstanceHolder {
    /**
     * One shared factory instance is enough because the factory holds no state, and it is created
     * when InstanceHolder is first loaded.
     */
    public static final StoreModule_ProvideStoreBridgeRestrictOriginsFactory INSTANCE = new StoreModule_ProvideStoreBridgeRestrictOriginsFactory();
  }
}
