/*
 * Creates a GeofenceOverrideControllerImpl from an application Context and a CoroutineScope taken
 * from their providers. The Singleton scope metadata means the component keeps one controller in a
 * caching provider that wraps this one. This factory itself builds a new object on every get().
 */
package com.aldano.tuya.geofence;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GeofenceOverrideControllerImpl_Factory implements Factory<GeofenceOverrideControllerImpl> {
  public Provider<Context> contextProvider;

  public Provider<CoroutineScope> coroutineScopeProvider;

  @Override
  public GeofenceOverrideControllerImpl get() {
    return newInstance(contextProvider.get(), coroutineScopeProvider.get());
  }

  public static GeofenceOverrideControllerImpl newInstance(Context context,
      CoroutineScope coroutineScope) {
    return new GeofenceOverrideControllerImpl(context, coroutineScope);
  }
}
