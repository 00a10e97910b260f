/*
 * Supplies TuyaUserDataSourceImpl objects with no dependencies. get() delegates to newInstance,
 * which calls the no-argument constructor, and the stateless factory is shared through the single
 * INSTANCE in InstanceHolder.
 */
package com.aldano.tuya.datasource.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaUserDataSourceImpl_Factory implements Factory<TuyaUserDataSourceImpl> {
  @Override
  public TuyaUserDataSourceImpl get() {
    return newInstance();
  }

  public static TuyaUserDataSourceImpl newInstance() {
    return new TuyaUserDataSourceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaUserDataSourceImpl_Factory INSTANCE = new TuyaUserDataSourceImpl_Factory();
  }
}
