/*
 * Creates a TuyaHomeDataSourceImpl from a PerformanceTracer and a Context. get() asks each
 * provider once and forwards both to newInstance, which calls the constructor. The qualifier
 * metadata marks the Context as the application Context.
 */
package com.aldano.tuya.datasource.impl;

import android.content.Context;

import com.aldano.core.base.performance.PerformanceTracer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TuyaHomeDataSourceImpl_Factory implements Factory<TuyaHomeDataSourceImpl> {
  public Provider<PerformanceTracer> performanceTracerProvider;

  public Provider<Context> contextProvider;

  @Override
  public TuyaHomeDataSourceImpl get() {
    // Each call constructs a fresh instance, and nothing is kept in this class between calls.
    return newInstance(performanceTracerProvider.get(), contextProvider.get());
  }

  public static TuyaHomeDataSourceImpl newInstance(PerformanceTracer performanceTracer,
      Context context) {
    return new TuyaHomeDataSourceImpl(performanceTracer, context);
  }
}
