/*
 * Builds TuyaLoginInstanceImpl by pulling one instance from each of seven providers and passing
 * them to its constructor in a fixed order; the Context comes from the application-context
 * qualifier.
 */
package com.aldano.tuya.instance.impl;

import android.content.Context;

import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.tuya.geofence.GeofenceOverrideController;
import com.aldano.tuya.instance.TuyaFcmInstance;
import com.aldano.tuya.instance.TuyaMfaInstance;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TuyaLoginInstanceImpl_Factory implements Factory<TuyaLoginInstanceImpl> {
  /**
   * Providers are public and never set by this class, so all seven must be assigned before get is
   * called, or get fails on a null provider.
   */
  public Provider<TuyaFcmInstance> fcmInstanceProvider;

  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  public Provider<CoroutineScope> coroutineScopeProvider;

  public Provider<Context> contextProvider;

  public Provider<TuyaMfaInstance> mfaInstanceProvider;

  public Provider<GeofenceOverrideController> geofenceOverrideControllerProvider;

  public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSyncProvider;

  @Override
  public TuyaLoginInstanceImpl get() {
    // Every call resolves each provider afresh, so whether dependencies are shared depends on how
    // those providers are scoped, not on this factory.
    return newInstance(fcmInstanceProvider.get(), hejhomeDataSourceProvider.get(), coroutineScopeProvider.get(), contextProvider.get(), mfaInstanceProvider.get(), geofenceOverrideControllerProvider.get(), publicCloudDeviceListSyncProvider.get());
  }

  /**
   * Static entry point that builds the instance directly from dependencies that are already
   * resolved, without any provider.
   */
  public static TuyaLoginInstanceImpl newInstance(TuyaFcmInstance fcmInstance,
      HejhomeDataSource hejhomeDataSource, CoroutineScope coroutineScope, Context context,
      TuyaMfaInstance mfaInstance, GeofenceOverrideController geofenceOverrideController,
      PublicCloudDeviceListSync publicCloudDeviceListSync) {
    return new TuyaLoginInstanceImpl(fcmInstance, hejhomeDataSource, coroutineScope, context, mfaInstance, geofenceOverrideController, publicCloudDeviceListSync);
  }
}
