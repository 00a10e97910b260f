/*
 * Creates a DatabaseEncryptionGate from a Context taken from contextProvider. get() delegates to
 * newInstance, which calls the constructor directly.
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
public final class DatabaseEncryptionGate_Factory implements Factory<DatabaseEncryptionGate> {
  public Provider<Context> contextProvider;

  @Override
  public DatabaseEncryptionGate get() {
    // This factory keeps no instance, so each call to get() constructs a new gate even though the
    // scope metadata names Singleton.
    return newInstance(contextProvider.get());
  }

  public static DatabaseEncryptionGate newInstance(Context context) {
    return new DatabaseEncryptionGate(context);
  }
}
