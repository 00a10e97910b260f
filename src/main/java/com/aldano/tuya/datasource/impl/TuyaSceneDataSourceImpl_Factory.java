/*
 * Creates TuyaSceneDataSourceImpl objects from a PerformanceTracer. The provider is supplied once,
 * through the constructor or the static create(), and kept in a final field. Each get() reads from
 * it to build a new data source.
 */
package com.aldano.tuya.datasource.impl;

import com.aldano.core.base.performance.PerformanceTracer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaSceneDataSourceImpl_Factory implements Factory<TuyaSceneDataSourceImpl> {
  private final Provider<PerformanceTracer> performanceTracerProvider;

  public TuyaSceneDataSourceImpl_Factory(Provider<PerformanceTracer> performanceTracerProvider) {
    this.performanceTracerProvider = performanceTracerProvider;
  }

  @Override
  public TuyaSceneDataSourceImpl get() {
    return newInstance(performanceTracerProvider.get());
  }

  /**
   * Does the same as calling the constructor and performs no checks on the provider it receives.
   */
  public static TuyaSceneDataSourceImpl_Factory create(
      Provider<PerformanceTracer> performanceTracerProvider) {
    return new TuyaSceneDataSourceImpl_Factory(performanceTracerProvider);
  }

  public static TuyaSceneDataSourceImpl newInstance(PerformanceTracer performanceTracer) {
    return new TuyaSceneDataSourceImpl(performanceTracer);
  }
}
