/*
 * Supplies the AppDatabase. get() gathers a Context, a DatabaseKeyProvider and a
 * DatabaseEncryptionGate from three provider fields and passes them to
 * DatabaseModule.INSTANCE.provideAppDatabase. The result is checked to be non-null before it is
 * returned, so a null from the module method fails at injection time rather than later.
 */
package com.aldano.core.data.local.room.di;

import android.content.Context;

import com.aldano.core.data.local.room.AppDatabase;
import com.aldano.core.data.local.room.security.DatabaseEncryptionGate;
import com.aldano.core.data.local.room.security.DatabaseKeyProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  public Provider<Context> contextProvider;

  public Provider<DatabaseKeyProvider> keyProviderProvider;

  public Provider<DatabaseEncryptionGate> gateProvider;

  @Override
  public AppDatabase get() {
    // The three providers are called in argument order: context first, then key provider, then
    // gate.
    return provideAppDatabase(contextProvider.get(), keyProviderProvider.get(), gateProvider.get());
  }

  public static AppDatabase provideAppDatabase(Context context, DatabaseKeyProvider keyProvider,
      DatabaseEncryptionGate gate) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context, keyProvider, gate));
  }
}
