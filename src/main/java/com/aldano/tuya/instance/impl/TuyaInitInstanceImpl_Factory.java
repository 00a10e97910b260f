/*
 * Builds TuyaInitInstanceImpl from injected providers, giving it the home data source at once and
 * the device data source only as a lazy handle.
 */
package com.aldano.tuya.instance.impl;

import com.aldano.tuya.datasource.TuyaDeviceDataSource;
import com.aldano.tuya.datasource.TuyaHomeDataSource;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaInitInstanceImpl_Factory implements Factory<TuyaInitInstanceImpl> {
  public Provider<TuyaHomeDataSource> homeDataSourceProvider;

  public Provider<TuyaDeviceDataSource> deviceDataSourceProvider;

  @Override
  public TuyaInitInstanceImpl get() {
    // The home source is fetched now, but DoubleCheck.lazy wraps the device provider so it is
    // resolved on first use and then reused by that instance.
    return newInstance(homeDataSourceProvider.get(), DoubleCheck.lazy(deviceDataSourceProvider));
  }

  public static TuyaInitInstanceImpl newInstance(TuyaHomeDataSource homeDataSource,
      Lazy<TuyaDeviceDataSource> deviceDataSourceLazy) {
    return new TuyaInitInstanceImpl(homeDataSource, deviceDataSourceLazy);
  }
}
