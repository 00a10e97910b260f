/*
 * Supplies the logging Interceptor from RetrofitModule.provideLoggingInterceptor. It needs no
 * inputs, so the factory holds no state and InstanceHolder keeps one shared instance of it.
 */
package com.aldano.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideHttpLoggingInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return provideHttpLoggingInterceptor();
  }

  public static Interceptor provideHttpLoggingInterceptor() {
    // This method does not cache; each call asks the module again.
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideLoggingInterceptor());
  }

  public static final class InstanceHolder {
    public static final RetrofitModule_ProvideHttpLoggingInterceptorFactory INSTANCE = new RetrofitModule_ProvideHttpLoggingInterceptorFactory();
  }
}
