/*
 * Creates a TuyaBindingInstanceImpl around a CoroutineScope, drawn from coroutineScopeProvider
 * when get() runs. No scope is listed, so each call constructs a new instance, and which scope
 * object it gets depends on the provider.
 */
package com.aldano.tuya.instance.impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TuyaBindingInstanceImpl_Factory implements Factory<TuyaBindingInstanceImpl> {
  public Provider<CoroutineScope> coroutineScopeProvider;

  @Override
  public TuyaBindingInstanceImpl get() {
    return newInstance(coroutineScopeProvider.get());
  }

  public static TuyaBindingInstanceImpl newInstance(CoroutineScope coroutineScope) {
    return new TuyaBindingInstanceImpl(coroutineScope);
  }
}
