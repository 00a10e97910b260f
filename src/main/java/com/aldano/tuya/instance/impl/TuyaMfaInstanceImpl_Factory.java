/*
 * Builds a TuyaMfaInstanceImpl that is given a provider of TuyaLoginInstance rather than a ready
 * instance.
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
public final class TuyaMfaInstanceImpl_Factory implements Factory<TuyaMfaInstanceImpl> {
  public Provider<TuyaLoginInstance> tuyaLoginInstanceProvider;

  @Override
  public TuyaMfaInstanceImpl get() {
    // The provider is passed on without calling get(), so no TuyaLoginInstance is created here;
    // the new object decides when to ask for one.
    return newInstance(tuyaLoginInstanceProvider);
  }

  public static TuyaMfaInstanceImpl newInstance(
      Provider<TuyaLoginInstance> tuyaLoginInstanceProvider) {
    return new TuyaMfaInstanceImpl(tuyaLoginInstanceProvider);
  }
}
