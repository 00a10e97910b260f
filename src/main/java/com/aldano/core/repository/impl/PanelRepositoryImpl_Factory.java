/*
 * Builds a PanelRepositoryImpl by resolving its three providers and passing the results to
 * newInstance, which calls the constructor. The provider fields have no initialiser, so they must
 * be assigned before get(), or get() throws NullPointerException.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.base.performance.PerformanceTracer;
import com.aldano.tuya.instance.TuyaPanelInstance;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PanelRepositoryImpl_Factory implements Factory<PanelRepositoryImpl> {
  public Provider<TuyaPanelInstance> tuyaPanelInstanceProvider;

  public Provider<PerformanceTracer> performanceTracerProvider;

  public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSyncProvider;

  @Override
  public PanelRepositoryImpl get() {
    // Providers are asked left to right in constructor order, and each call produces a new
    // repository instance.
    return newInstance(tuyaPanelInstanceProvider.get(), performanceTracerProvider.get(), publicCloudDeviceListSyncProvider.get());
  }

  public static PanelRepositoryImpl newInstance(TuyaPanelInstance tuyaPanelInstance,
      PerformanceTracer performanceTracer,
      PublicCloudDeviceListSync publicCloudDeviceListSync) {
    return new PanelRepositoryImpl(tuyaPanelInstance, performanceTracer, publicCloudDeviceListSync);
  }
}
