package com.aldano.feature.main.device;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.aldano.core.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata means the Context is the application context, not an activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeviceManagementViewModel_Factory implements Factory<DeviceManagementViewModel> {
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  /**
   * Must supply the application-qualified Context; an activity context here would outlive its
   * screen inside the view model.
   */
  public Provider<Context> contextProvider;

  @Override
  public DeviceManagementViewModel get() {
    return newInstance(savedStateHandleProvider.get(), homeRepositoryProvider.get(), contextProvider.get());
  }

  public static DeviceManagementViewModel newInstance(SavedStateHandle savedStateHandle,
      HomeRepository homeRepository, Context context) {
    return new DeviceManagementViewModel(savedStateHandle, homeRepository, context);
  }
}
