/*
 * Dagger factory that builds the dialog exposure tracker from a Preferences DataStore and a Json
 * instance, with no qualifier on either input.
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
public final class DialogExposureTracker_Factory implements Factory<DialogExposureTracker> {
  public Provider<DataStore<Preferences>> dataStoreProvider;

  public Provider<Json> jsonProvider;

  @Override
  public DialogExposureTracker get() {
    // Both providers are read on every call and a new tracker is returned each time; this method
    // holds no instance of its own despite the Singleton metadata.
    return newInstance(dataStoreProvider.get(), jsonProvider.get());
  }

  public static DialogExposureTracker newInstance(DataStore<Preferences> dataStore, Json json) {
    return new DialogExposureTracker(dataStore, json);
  }
}
