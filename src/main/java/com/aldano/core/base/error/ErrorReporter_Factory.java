/*
 * Creates an ErrorReporter: get() takes a NetworkErrorNotifier from notifierProvider and passes it
 * to newInstance, which calls the constructor.
 */
package com.aldano.core.base.error;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ErrorReporter_Factory implements Factory<ErrorReporter> {
  public Provider<NetworkErrorNotifier> notifierProvider;

  @Override
  public ErrorReporter get() {
    // Every call builds a fresh ErrorReporter, because no instance is cached here.
    return newInstance(notifierProvider.get());
  }

  public static ErrorReporter newInstance(NetworkErrorNotifier notifier) {
    return new ErrorReporter(notifier);
  }
}
