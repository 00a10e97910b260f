/*
 * Builds SdkPublicCloudDeviceListSource, which needs no dependencies, so each get simply calls the
 * no-argument constructor.
 */
package com.aldano.tuya.publiccloud;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SdkPublicCloudDeviceListSource_Factory implements Factory<SdkPublicCloudDeviceListSource> {
  @Override
  public SdkPublicCloudDeviceListSource get() {
    return newInstance();
  }

  public static SdkPublicCloudDeviceListSource newInstance() {
    return new SdkPublicCloudDeviceListSource();
  }

  /**
   * Holds one shared factory instance; the factory has no state, so a single copy can serve every
   * caller.
   */
  public static final class InstanceHolder {
    public static final SdkPublicCloudDeviceListSource_Factory INSTANCE = new SdkPublicCloudDeviceListSource_Factory();
  }
}
