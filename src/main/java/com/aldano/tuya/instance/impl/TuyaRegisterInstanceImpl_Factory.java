/*
 * Builds a TuyaRegisterInstanceImpl in two steps: it constructs the object with no arguments, then
 * sets its tuyaLoginInstance field through the members injector.
 */
package com.aldano.tuya.instance.impl;

import com.aldano.tuya.instance.TuyaLoginInstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaRegisterInstanceImpl_Factory implements Factory<TuyaRegisterInstanceImpl> {
  public Provider<TuyaLoginInstance> tuyaLoginInstanceProvider;

  @Override
  public TuyaRegisterInstanceImpl get() {
    TuyaRegisterInstanceImpl instance = newInstance();
    TuyaRegisterInstanceImpl_MembersInjector.injectTuyaLoginInstance(instance, tuyaLoginInstanceProvider.get());
    return instance;
  }

  /**
   * This returns an object whose tuyaLoginInstance has not been set; callers that use it directly
   * must inject the field themselves.
   */
  public static TuyaRegisterInstanceImpl newInstance() {
    return new TuyaRegisterInstanceImpl();
  }
}
