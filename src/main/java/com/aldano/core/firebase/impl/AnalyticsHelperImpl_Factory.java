/*
 * Builds AnalyticsHelperImpl from the application Context and a FirebaseAnalytics that is resolved
 * only when first used.
 */
package com.aldano.core.firebase.impl;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnalyticsHelperImpl_Factory implements Factory<AnalyticsHelperImpl> {
  /**
   * Read on each get call, so it must be assigned beforehand.
   */
  public Provider<Context> contextProvider;

  public Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  @Override
  public AnalyticsHelperImpl get() {
    // DoubleCheck.lazy wraps the provider, so FirebaseAnalytics is fetched on the first Lazy.get
    // call and the same value is returned after that. Building the helper does not create the
    // analytics object.
    return newInstance(contextProvider.get(), DoubleCheck.lazy(firebaseAnalyticsProvider));
  }

  public static AnalyticsHelperImpl newInstance(Context context,
      Lazy<FirebaseAnalytics> firebaseAnalytics) {
    return new AnalyticsHelperImpl(context, firebaseAnalytics);
  }
}
