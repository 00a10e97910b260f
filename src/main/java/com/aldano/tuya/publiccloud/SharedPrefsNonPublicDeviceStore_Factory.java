/*
 * Builds SharedPrefsNonPublicDeviceStore from a Context, which the qualifier metadata marks as the
 * application context.
 */
package com.aldano.tuya.publiccloud;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SharedPrefsNonPublicDeviceStore_Factory implements Factory<SharedPrefsNonPublicDeviceStore> {
  /**
   * Must be assigned before get; each get resolves it again and creates a new store.
   */
  public Provider<Context> contextProvider;

  @Override
  public SharedPrefsNonPublicDeviceStore get() {
    return newInstance(contextProvider.get());
  }

  public static SharedPrefsNonPublicDeviceStore newInstance(Context context) {
    return new SharedPrefsNonPublicDeviceStore(context);
  }
}
