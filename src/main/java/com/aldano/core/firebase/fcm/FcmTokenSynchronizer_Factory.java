/*
 * Builds an FcmTokenSynchronizer around a HejhomeDataSource. get takes the source from
 * sourceProvider and passes it to newInstance, which calls the constructor, so each call yields a
 * new object.
 */
package com.aldano.core.firebase.fcm;

import com.aldano.core.data.local.datasource.HejhomeDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FcmTokenSynchronizer_Factory implements Factory<FcmTokenSynchronizer> {
  /**
   * get dereferences this, so it must be assigned first.
   */
  public Provider<HejhomeDataSource> sourceProvider;

  @Override
  public FcmTokenSynchronizer get() {
    return newInstance(sourceProvider.get());
  }

  public static FcmTokenSynchronizer newInstance(HejhomeDataSource source) {
    return new FcmTokenSynchronizer(source);
  }
}
