/*
 * Adds Hilt injection to the scene-sort activity. The constructor registers a context-available
 * listener that calls inject once, and inject asks the activity's Dagger component to fill
 * SceneSortActivity's fields. The component manager is created lazily under double-checked
 * locking. It also supplies the default ViewModel factory and a SavedStateHandleHolder, which
 * onCreate sets up and onDestroy clears.
 */
package com.calverex.smart.scene.home.sort;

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

/**
 * A class extending {@link SceneBaseActivity} with injection capability. To customize the generated activity, extend {@link SceneSortActivity} instead.
 */
public abstract class Hilt_SceneSortActivity extends SceneBaseActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the double-checked lock in componentManager hand a fully built manager to other
   * threads.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_SceneSortActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // ComponentActivity notifies these listeners at the start of its onCreate, so fields are
    // injected before any subclass onCreate code reads them.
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

  /**
   * Public and non-final, so a subclass can supply a different manager; componentManager calls it
   * at most once.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models for this activity are built from the component, and other view models fall
    // back to the superclass factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    // Without a Hilt application there is no component to ask, so the holder stays null and
    // onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManager) {
      this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();

      // An invalid holder has no creation extras yet, so the activity's default extras are
      // attached before any SavedStateHandle is made.
      if (this.savedStateHandleHolder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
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
    // A local copy and a null check are needed because initSavedStateHandleHolder may have left
    // the field null.
    SavedStateHandleHolder holder = savedStateHandleHolder;
    if (holder != null) {
      holder.clear();
    }
  }

  public void inject() {
    // The flag makes repeat calls do nothing, so fields are injected only once even if inject runs
    // again.
    if (!injected) {
      injected = true;
      ((SceneSortActivity_GeneratedInjector) generatedComponent()).injectSceneSortActivity(UnsafeCasts.<SceneSortActivity>unsafeCast(this));
    }
  }
}
