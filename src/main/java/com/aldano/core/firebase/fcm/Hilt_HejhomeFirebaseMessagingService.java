/*
 * Base class that injects the messaging service when it is created. onCreate calls inject before
 * the superclass runs. inject gets the service component through componentManager and calls
 * injectService at most once, guarded by the injected flag.
 */
package com.aldano.core.firebase.fcm;

import androidx.annotation.CallSuper;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HejhomeFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  @CallSuper
  public void onCreate() {
    // Injection comes first so the fields are set before FirebaseMessagingService's own onCreate
    // code runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once a manager exists. The second
    // check under the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  public void inject() {
    // Repeat calls return early, so the fields are not replaced.
    if (!injected) {
      injected = true;
      ((HejhomeFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectService(UnsafeCasts.<HejhomeFirebaseMessagingService>unsafeCast(this));
    }
  }
}
