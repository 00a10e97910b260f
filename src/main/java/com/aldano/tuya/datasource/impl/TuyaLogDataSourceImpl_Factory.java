/*
 * Creates a TuyaLogDataSourceImpl whose only dependency is a Context, which the qualifier metadata
 * marks as the application Context. get() pulls it from contextProvider and newInstance passes it
 * to the constructor, so each call yields a new object.
 */
package com.aldano.tuya.datasource.impl;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TuyaLogDataSourceImpl_Factory implements Factory<TuyaLogDataSourceImpl> {
  public Provider<Context> contextProvider;

  @Override
  public TuyaLogDataSourceImpl get() {
    return newInstance(contextProvider.get());
  }

  public static TuyaLogDataSourceImpl newInstance(Context context) {
    return new TuyaLogDataSourceImpl(context);
  }
}
