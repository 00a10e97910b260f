/*
 * Supplies a String binding from StoreModule.INSTANCE and rejects null: checkNotNullFromProvides
 * throws NullPointerException when the module returns null and otherwise returns the value
 * unchanged.
 */
package com.aldano.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class StoreModule_ProvideStoreKrUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return provideStoreKrUrl();
  }

  public static String provideStoreKrUrl() {
    return Preconditions.checkNotNullFromProvides(StoreModule.INSTANCE.provideStoreKrUrl());
  }

  public static final class InstanceHolder {
    /**
     * The factory is stateless, so a single instance, created when InstanceHolder first loads,
     * serves every caller.
     */
    public static final StoreModule_ProvideStoreKrUrlFactory INSTANCE = new StoreModule_ProvideStoreKrUrlFactory();
  }
}
