/*
 * Supplies a FirebasePerformance object built from the application Context. get pulls the Context
 * from contextProvider and passes it to provideFirebasePerformance, which delegates to the
 * module's companion method.
 */
package com.aldano.core.firebase.di;

import android.content.Context;

import com.google.firebase.perf.FirebasePerformance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FirebaseModule_Companion_ProvideFirebasePerformanceFactory implements Factory<FirebasePerformance> {
  /**
   * get dereferences this on every call, so it must be assigned before the first get.
   */
  public Provider<Context> contextProvider;

  @Override
  public FirebasePerformance get() {
    return provideFirebasePerformance(contextProvider.get());
  }

  public static FirebasePerformance provideFirebasePerformance(Context context) {
    // A null result from the module throws here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(FirebaseModule.Companion.provideFirebasePerformance(context));
  }
}
