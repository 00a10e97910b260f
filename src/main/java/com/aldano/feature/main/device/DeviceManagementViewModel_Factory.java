/*
 * Builds DeviceManagementViewModel instances for injection from three providers: a
 * SavedStateHandle, a HomeRepository and a Context that the class-level qualifier metadata marks
 * as the application context. The providers arrive through the three-argument constructor, or
 * through the static create method, which only forwards to it. get() then reads each provider once
 * per call and passes the values to newInstance.
 */
package com.aldano.feature.main.device;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.aldano.core.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DeviceManagementViewModel_Factory implements Factory<DeviceManagementViewModel> {
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<Context> contextProvider;

  /**
   * Leaves all three providers null, so they must be assigned before get() is called.
   */
  public DeviceManagementViewModel_Factory() {
  }

  public DeviceManagementViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HomeRepository> homeRepositoryProvider, Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static DeviceManagementViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HomeRepository> homeRepositoryProvider, Provider<Context> contextProvider) {
    return new DeviceManagementViewModel_Factory(savedStateHandleProvider, homeRepositoryProvider, contextProvider);
  }

  @Override
  public DeviceManagementViewModel get() {
    // Providers are read in newInstance's parameter order (state handle, repository, context), and
    // each call builds a new view model.
    return newInstance(savedStateHandleProvider.get(), homeRepositoryProvider.get(), contextProvider.get());
  }

  public static DeviceManagementViewModel newInstance(SavedStateHandle savedStateHandle,
      HomeRepository homeRepository, Context context) {
    return new DeviceManagementViewModel(savedStateHandle, homeRepository, context);
  }
}
