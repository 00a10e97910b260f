/*
 * Builds ObservabilityConfigFetcher from an application context, a CloudFront API client, a string
 * and a coroutine scope. get() reads the four public provider fields, which must be assigned
 * first, and passes their values to newInstance() in that order.
 */
package com.aldano.base.observability;

import android.content.Context;

import com.aldano.core.network.CloudFrontApiClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "javax.inject.Named"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObservabilityConfigFetcher_Factory implements Factory<ObservabilityConfigFetcher> {
  public Provider<Context> contextProvider;

  public Provider<CloudFrontApiClient> cloudFrontApiClientProvider;

  // Its value becomes the observabilityUrl argument of newInstance().
  public Provider<String> stringProvider;

  public Provider<CoroutineScope> coroutineScopeProvider;

  @Override
  public ObservabilityConfigFetcher get() {
    // Each call makes a new fetcher; nothing here caches the result despite the singleton scope
    // metadata.
    return newInstance(contextProvider.get(), cloudFrontApiClientProvider.get(), stringProvider.get(), coroutineScopeProvider.get());
  }

  public static ObservabilityConfigFetcher newInstance(Context context,
      CloudFrontApiClient cloudFrontApiClient, String observabilityUrl,
      CoroutineScope coroutineScope) {
    return new ObservabilityConfigFetcher(context, cloudFrontApiClient, observabilityUrl, coroutineScope);
  }
}
