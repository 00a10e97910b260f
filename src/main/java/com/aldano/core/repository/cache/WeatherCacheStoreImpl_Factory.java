/*
 * Dagger factory that passes a Preferences DataStore and a Json instance to the weather cache
 * store's constructor.
 */
package com.aldano.core.repository.cache;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WeatherCacheStoreImpl_Factory implements Factory<WeatherCacheStoreImpl> {
  /**
   * With no qualifier recorded, this has the same key as the DataStore inputs of the other cache
   * factories, so all of them receive the one DataStore<Preferences> binding the graph holds.
   */
  public Provider<DataStore<Preferences>> dataStoreProvider;

  public Provider<Json> jsonProvider;

  @Override
  public WeatherCacheStoreImpl get() {
    return newInstance(dataStoreProvider.get(), jsonProvider.get());
  }

  public static WeatherCacheStoreImpl newInstance(DataStore<Preferences> dataStore, Json json) {
    return new WeatherCacheStoreImpl(dataStore, json);
  }
}
