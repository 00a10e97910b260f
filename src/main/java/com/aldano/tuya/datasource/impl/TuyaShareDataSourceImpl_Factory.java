/*
 * Creates TuyaShareDataSourceImpl objects, which need no dependencies. The factory holds no state,
 * so InstanceHolder keeps one shared factory, while each get() still returns a new data source.
 */
package com.aldano.tuya.datasource.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaShareDataSourceImpl_Factory implements Factory<TuyaShareDataSourceImpl> {
  @Override
  public TuyaShareDataSourceImpl get() {
    return newInstance();
  }

  public static TuyaShareDataSourceImpl newInstance() {
    return new TuyaShareDataSourceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaShareDataSourceImpl_Factory INSTANCE = new TuyaShareDataSourceImpl_Factory();
  }
}
