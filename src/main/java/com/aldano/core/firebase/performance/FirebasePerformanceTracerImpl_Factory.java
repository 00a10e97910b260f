/*
 * Builds FirebasePerformanceTracerImpl around a lazily resolved FirebasePerformance, so the tracer
 * can be created before the performance object exists.
 */
package com.aldano.core.firebase.performance;

import com.google.firebase.perf.FirebasePerformance;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FirebasePerformanceTracerImpl_Factory implements Factory<FirebasePerformanceTracerImpl> {
  public Provider<FirebasePerformance> firebasePerformanceProvider;

  @Override
  public FirebasePerformanceTracerImpl get() {
    // DoubleCheck.lazy defers firebasePerformanceProvider until the tracer first calls Lazy.get,
    // then keeps returning that first value.
    return newInstance(DoubleCheck.lazy(firebasePerformanceProvider));
  }

  public static FirebasePerformanceTracerImpl newInstance(
      Lazy<FirebasePerformance> firebasePerformance) {
    return new FirebasePerformanceTracerImpl(firebasePerformance);
  }
}
