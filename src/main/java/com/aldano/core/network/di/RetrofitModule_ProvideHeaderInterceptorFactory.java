/*
 * Exposes a HeaderInterceptor as a plain okhttp3 Interceptor. get takes the interceptor from
 * interceptorProvider and passes it through RetrofitModule.provideHeaderInterceptor, whose result
 * is checked for null.
 */
package com.aldano.core.network.di;

import com.aldano.core.network.interceptor.HeaderInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.Interceptor;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  public Provider<HeaderInterceptor> interceptorProvider;

  @Override
  public Interceptor get() {
    // The static method below can be called on its own with any HeaderInterceptor.
    return provideHeaderInterceptor(interceptorProvider.get());
  }

  public static Interceptor provideHeaderInterceptor(HeaderInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideHeaderInterceptor(interceptor));
  }
}
