/*
 * Supplies the okhttp3 Cache built from the application Context. provideHttpCache calls the module
 * method provideCache and rejects a null result.
 */
package com.aldano.core.network.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Cache;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RetrofitModule_ProvideHttpCacheFactory implements Factory<Cache> {
  /**
   * get reads this on each call, so it must be assigned first.
   */
  public Provider<Context> contextProvider;

  @Override
  public Cache get() {
    return provideHttpCache(contextProvider.get());
  }

  public static Cache provideHttpCache(Context context) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideCache(context));
  }
}
