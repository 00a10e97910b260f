/*
 * Creates a PushRepositoryImpl from four dependencies: three Tuya instances and an
 * FcmTokenSynchronizer. get() resolves each public Provider field once and forwards the values to
 * newInstance, which only calls the constructor. The fields start null, so all four must be set
 * before get() is called.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.firebase.fcm.FcmTokenSynchronizer;
import com.aldano.tuya.instance.TuyaFcmInstance;
import com.aldano.tuya.instance.TuyaLoginInstance;
import com.aldano.tuya.instance.TuyaPushInstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PushRepositoryImpl_Factory implements Factory<PushRepositoryImpl> {
  public Provider<TuyaPushInstance> tuyaPushInstanceProvider;

  public Provider<TuyaLoginInstance> tuyaLoginInstanceProvider;

  public Provider<TuyaFcmInstance> tuyaFcmInstanceProvider;

  public Provider<FcmTokenSynchronizer> fcmTokenSynchronizerProvider;

  @Override
  public PushRepositoryImpl get() {
    // Resolution order is push, login, FCM instance, then token synchronizer, and a throw from any
    // provider stops construction.
    return newInstance(tuyaPushInstanceProvider.get(), tuyaLoginInstanceProvider.get(), tuyaFcmInstanceProvider.get(), fcmTokenSynchronizerProvider.get());
  }

  public static PushRepositoryImpl newInstance(TuyaPushInstance tuyaPushInstance,
      TuyaLoginInstance tuyaLoginInstance, TuyaFcmInstance tuyaFcmInstance,
      FcmTokenSynchronizer fcmTokenSynchronizer) {
    return new PushRepositoryImpl(tuyaPushInstance, tuyaLoginInstance, tuyaFcmInstance, fcmTokenSynchronizer);
  }
}
