/*
 * Supplies a FirebaseAnalytics object built from the application Context. get pulls the Context
 * from contextProvider and hands it to provideFirebaseAnalytics, which delegates to the module's
 * companion method.
 */
package com.aldano.core.firebase.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FirebaseModule_Companion_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  /**
   * get dereferences this on every call, so it has to be assigned before get is first called.
   */
  public Provider<Context> contextProvider;

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(contextProvider.get());
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a null never reaches the
    // graph.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.Companion.provideFirebaseAnalytics(context));
  }
}
