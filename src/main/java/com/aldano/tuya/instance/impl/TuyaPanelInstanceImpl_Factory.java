/*
 * Creates TuyaPanelInstanceImpl objects that depend on a TuyaSceneDataSource. The provider is set
 * once, through the constructor or create(), and kept in a final field. Each get() asks it for a
 * data source before constructing a new panel instance.
 */
package com.aldano.tuya.instance.impl;

import com.aldano.tuya.datasource.TuyaSceneDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaPanelInstanceImpl_Factory implements Factory<TuyaPanelInstanceImpl> {
  private final Provider<TuyaSceneDataSource> tuyaSceneDataSourceProvider;

  public TuyaPanelInstanceImpl_Factory(Provider<TuyaSceneDataSource> tuyaSceneDataSourceProvider) {
    this.tuyaSceneDataSourceProvider = tuyaSceneDataSourceProvider;
  }

  @Override
  public TuyaPanelInstanceImpl get() {
    // Whether panels share one scene data source depends on the provider passed in; this factory
    // never caches the value.
    return newInstance(tuyaSceneDataSourceProvider.get());
  }

  public static TuyaPanelInstanceImpl_Factory create(
      Provider<TuyaSceneDataSource> tuyaSceneDataSourceProvider) {
    return new TuyaPanelInstanceImpl_Factory(tuyaSceneDataSourceProvider);
  }

  public static TuyaPanelInstanceImpl newInstance(
      TuyaSceneDataSource tuyaSceneDataSource) {
    return new TuyaPanelInstanceImpl(tuyaSceneDataSource);
  }
}
