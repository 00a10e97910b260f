/*
 * Creates a TuyaDeviceDataSourceImpl from a HomeDataSource and a HejhomeDataSource. get() takes
 * each from its provider and passes them to newInstance. No scope is listed, and newInstance
 * always calls the constructor, so every get() returns a new object.
 */
package com.aldano.tuya.datasource.impl;

import com.aldano.core.data.local.datasource.HejhomeDataSource;
import com.aldano.core.data.local.room.HomeDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaDeviceDataSourceImpl_Factory implements Factory<TuyaDeviceDataSourceImpl> {
  public Provider<HomeDataSource> homeDataSourceProvider;

  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  @Override
  public TuyaDeviceDataSourceImpl get() {
    // The argument order follows the constructor: the home data source first, then the Hejhome
    // one.
    return newInstance(homeDataSourceProvider.get(), hejhomeDataSourceProvider.get());
  }

  public static TuyaDeviceDataSourceImpl newInstance(HomeDataSource homeDataSource,
      HejhomeDataSource hejhomeDataSource) {
    return new TuyaDeviceDataSourceImpl(homeDataSource, hejhomeDataSource);
  }
}
