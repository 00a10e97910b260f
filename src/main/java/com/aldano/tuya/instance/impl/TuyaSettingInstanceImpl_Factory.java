/*
 * Supplies TuyaSettingInstanceImpl objects that need no dependencies. get() forwards to
 * newInstance, which calls the no-argument constructor each time, and the stateless factory is
 * shared through InstanceHolder's single INSTANCE.
 */
package com.aldano.tuya.instance.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaSettingInstanceImpl_Factory implements Factory<TuyaSettingInstanceImpl> {
  @Override
  public TuyaSettingInstanceImpl get() {
    return newInstance();
  }

  public static TuyaSettingInstanceImpl newInstance() {
    return new TuyaSettingInstanceImpl();
  }

  public static final class InstanceHolder {
    public static final TuyaSettingInstanceImpl_Factory INSTANCE = new TuyaSettingInstanceImpl_Factory();
  }
}
