/*
 * Supplies the preferences DataStore. get() takes a Context from contextProvider and passes it to
 * the static method, which calls DataStoreModule.INSTANCE.provideHejhomePreferencesDataStore and
 * checks that the result is not null.
 */
package com.aldano.core.data.local.datasource.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DataStoreModule_ProvideHejhomePreferencesDataStoreFactory implements Factory<DataStore<Preferences>> {
  public Provider<Context> contextProvider;

  @Override
  public DataStore<Preferences> get() {
    return provideHejhomePreferencesDataStore(contextProvider.get());
  }

  public static DataStore<Preferences> provideHejhomePreferencesDataStore(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive null from this binding.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideHejhomePreferencesDataStore(context));
  }
}
