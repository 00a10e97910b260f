/*
 * Creates a DatabaseKeyProvider from a Context taken from contextProvider, with get() delegating
 * to newInstance.
 */
package com.aldano.core.data.local.room.security;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseKeyProvider_Factory implements Factory<DatabaseKeyProvider> {
  /**
   * Must be assigned before get() is called. The context it supplies carries the
   * ApplicationContext qualifier given in the metadata above.
   */
  public Provider<Context> contextProvider;

  @Override
  public DatabaseKeyProvider get() {
    return newInstance(contextProvider.get());
  }

  public static DatabaseKeyProvider newInstance(Context context) {
    return new DatabaseKeyProvider(context);
  }
}
