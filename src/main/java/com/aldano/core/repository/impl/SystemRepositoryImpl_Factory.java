/*
 * Creates a SystemRepositoryImpl from Tuya init and login instances, a NetworkManager, a
 * PublicCloudDeviceListSync and a CoroutineScope. get() reads one value from each public Provider
 * field and passes them to newInstance, which calls the constructor. Nothing here checks the
 * values for null, so whatever each provider returns reaches the constructor unchanged.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.network.NetworkManager;
import com.aldano.tuya.instance.TuyaInitInstance;
import com.aldano.tuya.instance.TuyaLoginInstance;
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SystemRepositoryImpl_Factory implements Factory<SystemRepositoryImpl> {
  public Provider<TuyaInitInstance> tuyaInitInstanceProvider;

  public Provider<TuyaLoginInstance> tuyaLoginInstanceProvider;

  public Provider<NetworkManager> networkManagerProvider;

  public Provider<PublicCloudDeviceListSync> publicCloudDeviceListSyncProvider;

  /**
   * Provider fields start null and must be assigned before get(), otherwise get() throws
   * NullPointerException.
   */
  public Provider<CoroutineScope> coroutineScopeProvider;

  @Override
  public SystemRepositoryImpl get() {
    // Each call builds a new SystemRepositoryImpl, which receives whatever CoroutineScope the
    // scope provider hands out at that moment.
    return newInstance(tuyaInitInstanceProvider.get(), tuyaLoginInstanceProvider.get(), networkManagerProvider.get(), publicCloudDeviceListSyncProvider.get(), coroutineScopeProvider.get());
  }

  public static SystemRepositoryImpl newInstance(TuyaInitInstance tuyaInitInstance,
      TuyaLoginInstance tuyaLoginInstance, NetworkManager networkManager,
      PublicCloudDeviceListSync publicCloudDeviceListSync, CoroutineScope coroutineScope) {
    return new SystemRepositoryImpl(tuyaInitInstance, tuyaLoginInstance, networkManager, publicCloudDeviceListSync, coroutineScope);
  }
}
