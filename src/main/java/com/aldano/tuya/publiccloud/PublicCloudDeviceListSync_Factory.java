/*
 * Builds PublicCloudDeviceListSync from a device-list source and a non-public device store, each
 * taken from its own provider.
 */
package com.aldano.tuya.publiccloud;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is only recorded as metadata; get itself builds a new instance on every
 * call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PublicCloudDeviceListSync_Factory implements Factory<PublicCloudDeviceListSync> {
  public Provider<PublicCloudDeviceListSource> sourceProvider;

  public Provider<NonPublicDeviceStore> storeProvider;

  public PublicCloudDeviceListSync_Factory() {
  }

  public PublicCloudDeviceListSync_Factory(Provider<PublicCloudDeviceListSource> sourceProvider,
      Provider<NonPublicDeviceStore> storeProvider) {
    this.sourceProvider = sourceProvider;
    this.storeProvider = storeProvider;
  }

  public static PublicCloudDeviceListSync_Factory create(
      Provider<PublicCloudDeviceListSource> sourceProvider,
      Provider<NonPublicDeviceStore> storeProvider) {
    return new PublicCloudDeviceListSync_Factory(sourceProvider, storeProvider);
  }

  @Override
  public PublicCloudDeviceListSync get() {
    return newInstance(sourceProvider.get(), storeProvider.get());
  }

  public static PublicCloudDeviceListSync newInstance(PublicCloudDeviceListSource source,
      NonPublicDeviceStore store) {
    return new PublicCloudDeviceListSync(source, store);
  }
}
