/*
 * Builds TuyaFcmInstanceImpl objects, which take no constructor arguments. get() and newInstance
 * give a new object on each call, and InstanceHolder offers one shared copy of this stateless
 * factory.
 */
package com.aldano.tuya.instance.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaFcmInstanceImpl_Factory implements Factory<TuyaFcmInstanceImpl> {
  @Override
  public TuyaFcmInstanceImpl get() {
    return newInstance();
  }

  public static TuyaFcmInstanceImpl newInstance() {
    return new TuyaFcmInstanceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaFcmInstanceImpl_Factory INSTANCE = new TuyaFcmInstanceImpl_Factory();
  }
}
