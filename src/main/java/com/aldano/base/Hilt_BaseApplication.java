/*
 * Base application that owns the singleton component and injects BaseApplication's fields at
 * startup. The component manager holds a supplier that builds the singleton component with an
 * ApplicationContextModule around this application; generatedComponent() asks the manager for it,
 * and inject() casts it to the BaseApplication_GeneratedInjector entry point.
 */
package com.aldano.base;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import io.sentry.android.core.performance.AppStartMetrics;

public abstract class Hilt_BaseApplication extends Application implements GeneratedComponentManagerHolder {
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
          @Override
          public Object get() {
            return DaggerBaseApplication_HiltComponents_SingletonC.builder()
        .applicationContextModule(new ApplicationContextModule(Hilt_BaseApplication.this))
        .build();
          }
        });

    @Override
    public final ApplicationComponentManager componentManager() {
  return componentManager;
}

@Override
public final Object generatedComponent() {
  return componentManager().generatedComponent();
}

public void inject() {
  // The injected flag makes any repeat call a no-op, so fields are set only once.
  if (!injected) {
    injected = true;
    ((BaseApplication_GeneratedInjector) generatedComponent()).injectBaseApplication(UnsafeCasts.<BaseApplication>unsafeCast(this));
  }
}

public boolean injected = false;

@CallSuper
@Override
public void onCreate() {
  // App start metrics hooks around injection and the super call
  AppStartMetrics.onApplicationCreate(this);
	// Fields are injected before super.onCreate() and the post-create metrics hook run.
	inject();
	super.onCreate();
	AppStartMetrics.onApplicationPostCreate(this);
}
}
