/*
 * Creates TuyaPushInstanceImpl objects with no dependencies. get() returns newInstance(), a new
 * object each time, and InstanceHolder gives one shared factory since the factory has no state.
 */
package com.aldano.tuya.instance.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaPushInstanceImpl_Factory implements Factory<TuyaPushInstanceImpl> {
  @Override
  public TuyaPushInstanceImpl get() {
    return newInstance();
  }

  public static TuyaPushInstanceImpl newInstance() {
    return new TuyaPushInstanceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaPushInstanceImpl_Factory INSTANCE = new TuyaPushInstanceImpl_Factory();
  }
}
