package com.aldano.tuya.instance.impl;

import com.aldano.tuya.datasource.TuyaSceneDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped; each get() constructs a new panel instance with the scene data source the provider
 * returns at that moment.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaPanelInstanceImpl_Factory implements Factory<TuyaPanelInstanceImpl> {
  public Provider<TuyaSceneDataSource> tuyaSceneDataSourceProvider;

  @Override
  public TuyaPanelInstanceImpl get() {
    return newInstance(tuyaSceneDataSourceProvider.get());
  }

  public static TuyaPanelInstanceImpl newInstance(
      TuyaSceneDataSource tuyaSceneDataSource) {
    return new TuyaPanelInstanceImpl(tuyaSceneDataSource);
  }
}
