/*
 * Supplies the kotlinx.serialization Json instance from RetrofitModule.provideJson. No inputs are
 * needed, so one stateless factory in InstanceHolder serves every caller.
 */
package com.aldano.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static Json provideJson() {
    // Not cached here: each call goes back to the module.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideJson());
  }

  public static final class InstanceHolder {
    public static final RetrofitModule_ProvideJsonFactory INSTANCE = new RetrofitModule_ProvideJsonFactory();
  }
}
