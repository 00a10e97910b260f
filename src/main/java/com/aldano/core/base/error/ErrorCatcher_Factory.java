/*
 * Builds an ErrorCatcher: get() pulls one NetworkManager and one ErrorReporter from the two
 * provider fields and hands them to newInstance, which calls the constructor directly.
 */
package com.aldano.core.base.error;

import com.aldano.core.network.NetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ErrorCatcher_Factory implements Factory<ErrorCatcher> {
  public Provider<NetworkManager> networkManagerProvider;

  public Provider<ErrorReporter> errorReporterProvider;

  @Override
  public ErrorCatcher get() {
    // Both provider fields must be set before get() runs, or this line throws
    // NullPointerException. Each call constructs a new ErrorCatcher, because the factory keeps no
    // cached instance.
    return newInstance(networkManagerProvider.get(), errorReporterProvider.get());
  }

  public static ErrorCatcher newInstance(NetworkManager networkManager,
      ErrorReporter errorReporter) {
    return new ErrorCatcher(networkManager, errorReporter);
  }
}
