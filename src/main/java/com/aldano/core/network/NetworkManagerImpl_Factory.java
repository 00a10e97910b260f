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
  public Provider<Context> contextProvider;

  @Override
  public NetworkManagerImpl get() {
    // The qualifier metadata marks this as the application context. Each call builds a new
    // NetworkManagerImpl.
    return newInstance(contextProvider.get());
  }

  public static NetworkManagerImpl newInstance(Context context) {
    return new NetworkManagerImpl(context);
  }
}
