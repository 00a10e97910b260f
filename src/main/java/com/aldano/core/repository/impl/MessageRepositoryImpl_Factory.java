/*
 * Dagger factory that builds the message repository from one message instance provider.
 */
package com.aldano.core.repository.impl;

import com.aldano.tuya.instance.TuyaMessageInstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MessageRepositoryImpl_Factory implements Factory<MessageRepositoryImpl> {
  public Provider<TuyaMessageInstance> messageInstanceProvider;

  @Override
  public MessageRepositoryImpl get() {
    // No scope is recorded, so each call makes a new repository; messageInstanceProvider must be
    // non-null, or this throws NullPointerException.
    return newInstance(messageInstanceProvider.get());
  }

  public static MessageRepositoryImpl newInstance(TuyaMessageInstance messageInstance) {
    return new MessageRepositoryImpl(messageInstance);
  }
}
