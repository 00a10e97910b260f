/*
 * Dagger factory for the deleted-scene registry, which is built from a Preferences DataStore, a
 * Json instance and a CoroutineScope.
 */
package com.aldano.core.repository.cache;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.json.Json;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DeletedSceneRegistryImpl_Factory implements Factory<DeletedSceneRegistryImpl> {
  public Provider<DataStore<Preferences>> dataStoreProvider;

  public Provider<Json> jsonProvider;

  public Provider<CoroutineScope> scopeProvider;

  @Override
  public DeletedSceneRegistryImpl get() {
    // Each call yields a new registry; this method keeps no instance of its own, even though the
    // metadata records Singleton scope.
    return newInstance(dataStoreProvider.get(), jsonProvider.get(), scopeProvider.get());
  }

  public static DeletedSceneRegistryImpl newInstance(DataStore<Preferences> dataStore,
      Json json, CoroutineScope scope) {
    return new DeletedSceneRegistryImpl(dataStore, json, scope);
  }
}
