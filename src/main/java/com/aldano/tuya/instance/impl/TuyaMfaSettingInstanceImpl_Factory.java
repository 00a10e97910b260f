/*
 * Produces TuyaMfaSettingInstanceImpl objects, which have no dependencies. Each get() goes through
 * newInstance to the no-argument constructor, and because the factory has no fields,
 * InstanceHolder exposes a single shared copy.
 */
package com.aldano.tuya.instance.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaMfaSettingInstanceImpl_Factory implements Factory<TuyaMfaSettingInstanceImpl> {
  @Override
  public TuyaMfaSettingInstanceImpl get() {
    return newInstance();
  }

  public static TuyaMfaSettingInstanceImpl newInstance() {
    return new TuyaMfaSettingInstanceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaMfaSettingInstanceImpl_Factory INSTANCE = new TuyaMfaSettingInstanceImpl_Factory();
  }
}
