/*
 * Base class for SceneInvalidDialogActivity that ties it to Hilt. Its constructor registers a
 * context-available listener, and ComponentActivity fires it at the start of onCreate, so fields
 * are injected before subclass code uses them. The ActivityComponentManager is created lazily and
 * reused for injection, for the generated component and for the SavedStateHandleHolder prepared
 * after super.onCreate. onDestroy releases that holder so saved-state data is not kept past the
 * activity.
 */
package com.calverex.smart.scene.home.invalid;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.scene.business.SceneBaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SceneInvalidDialogActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Declared volatile because componentManager uses double-checked locking; without it another
   * thread could see a manager that is not fully constructed.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Stops inject from running the component's injector a second time, whether it is reached
   * through the listener or a direct call.
   */
  private boolean injected = false;

  public Hilt_SceneInvalidDialogActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initSavedStateHandleHolder() {
    // The holder is only fetched when the application is a Hilt component manager; otherwise it
    // stays null and onDestroy has nothing to clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // A holder without extras is marked invalid, so it is given this activity's default view
      // model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns a Hilt-aware factory that builds Hilt view models from the activity component and
    // passes every other request to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Marked injected first; the cast relies on this object really being a
      // SceneInvalidDialogActivity.
      injected = true;
      ((SceneInvalidDialogActivity_GeneratedInjector) generatedComponent()).injectSceneInvalidDialogActivity(UnsafeCasts.<SceneInvalidDialogActivity>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
