/*
 * Sets the tuyaLoginInstance field on an existing TuyaRegisterInstanceImpl. injectMembers fetches
 * a login instance from the provider and hands it to the static injectTuyaLoginInstance, which the
 * register factory also calls directly.
 */
package com.aldano.tuya.instance.impl;

import com.aldano.tuya.instance.TuyaLoginInstance;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class TuyaRegisterInstanceImpl_MembersInjector implements MembersInjector<TuyaRegisterInstanceImpl> {
  public Provider<TuyaLoginInstance> tuyaLoginInstanceProvider;

  @Override
  public void injectMembers(TuyaRegisterInstanceImpl instance) {
    injectTuyaLoginInstance(instance, tuyaLoginInstanceProvider.get());
  }

  @InjectedFieldSignature("com.aldano.tuya.instance.impl.TuyaRegisterInstanceImpl.tuyaLoginInstance")
  public static void injectTuyaLoginInstance(TuyaRegisterInstanceImpl instance,
      TuyaLoginInstance tuyaLoginInstance) {
    // Writes straight to the field, which therefore has to be accessible from this package. Any
    // value already in the field is overwritten.
    instance.tuyaLoginInstance = tuyaLoginInstance;
  }
}
