/*
 * Builds WhitelistRepositoryImpl from an Android Context, a CloudFrontApiClient and a String
 * passed as the whitelist URL. get() reads the three providers in that order and passes the values
 * to newInstance, which only calls the constructor.
 */
package com.aldano.core.repository.impl;

import android.content.Context;

import com.aldano.core.network.CloudFrontApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records that dependencies are requested with Hilt's application-context qualifier and with a
 * Named qualifier. The Singleton scope is not applied by get(), which builds a new repository on
 * each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "javax.inject.Named"
})
@DaggerGenerated
public final class WhitelistRepositoryImpl_Factory implements Factory<WhitelistRepositoryImpl> {
  public Provider<Context> contextProvider;

  public Provider<CloudFrontApiClient> cloudFrontApiClientProvider;

  public Provider<String> stringProvider;

  @Override
  public WhitelistRepositoryImpl get() {
    return newInstance(contextProvider.get(), cloudFrontApiClientProvider.get(), stringProvider.get());
  }

  public static WhitelistRepositoryImpl newInstance(Context context,
      CloudFrontApiClient cloudFrontApiClient, String whitelistUrl) {
    return new WhitelistRepositoryImpl(context, cloudFrontApiClient, whitelistUrl);
  }
}
