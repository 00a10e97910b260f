/*
 * Builds NetworkManagerImpl from the application Context. The Context provider is passed in
 * through the constructor or create and kept in a final field, so every get reads the same
 * provider.
 */
package com.aldano.core.network;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkManagerImpl_Factory implements Factory<NetworkManagerImpl> {
  private final Provider<Context> contextProvider;

  public NetworkManagerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkManagerImpl get() {
    // Each call makes a new NetworkManagerImpl; the factory itself keeps no instance.
    return newInstance(contextProvider.get());
  }

  /**
   * Same as calling the constructor.
   */
  public static NetworkManagerImpl_Factory create(Provider<Context> contextProvider) {
    return new NetworkManagerImpl_Factory(contextProvider);
  }

  public static NetworkManagerImpl newInstance(Context context) {
    return new NetworkManagerImpl(context);
  }
}
