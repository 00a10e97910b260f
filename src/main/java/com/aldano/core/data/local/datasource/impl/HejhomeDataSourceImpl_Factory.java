/*
 * Creates a HejhomeDataSourceImpl around a preferences DataStore. get() pulls the store from
 * storeProvider, and newInstance passes it to the constructor.
 */
package com.aldano.core.data.local.datasource.impl;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HejhomeDataSourceImpl_Factory implements Factory<HejhomeDataSourceImpl> {
  public Provider<DataStore<Preferences>> storeProvider;

  @Override
  public HejhomeDataSourceImpl get() {
    // A new HejhomeDataSourceImpl is built on each call, but the DataStore it wraps comes from
    // storeProvider, so several instances may share one store.
    return newInstance(storeProvider.get());
  }

  public static HejhomeDataSourceImpl newInstance(DataStore<Preferences> store) {
    return new HejhomeDataSourceImpl(store);
  }
}
