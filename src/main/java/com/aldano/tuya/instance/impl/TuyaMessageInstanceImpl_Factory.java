/*
 * Makes TuyaMessageInstanceImpl objects through the no-argument constructor. get() forwards to
 * newInstance, and InstanceHolder keeps one factory instance because the factory has no fields
 * that could differ.
 */
package com.aldano.tuya.instance.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaMessageInstanceImpl_Factory implements Factory<TuyaMessageInstanceImpl> {
  @Override
  public TuyaMessageInstanceImpl get() {
    return newInstance();
  }

  public static TuyaMessageInstanceImpl newInstance() {
    return new TuyaMessageInstanceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaMessageInstanceImpl_Factory INSTANCE = new TuyaMessageInstanceImpl_Factory();
  }
}
