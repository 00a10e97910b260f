/*
 * Builds WeatherDetailViewModel: get() reads a SavedStateHandle, a HomeRepository and an
 * AccountRepository from the three provider fields, in that order, and passes them to newInstance,
 * which calls the constructor. Each provider field has to be assigned before get() runs, because
 * get() calls get() on all three.
 */
package com.aldano.feature.main.weather;

import androidx.lifecycle.SavedStateHandle;

import com.aldano.core.repository.AccountRepository;
import com.aldano.core.repository.HomeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WeatherDetailViewModel_Factory implements Factory<WeatherDetailViewModel> {
  public Provider<SavedStateHandle> savedStateHandleProvider;

  public Provider<HomeRepository> homeRepositoryProvider;

  public Provider<AccountRepository> accountRepositoryProvider;

  @Override
  public WeatherDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get(), homeRepositoryProvider.get(), accountRepositoryProvider.get());
  }

  // newInstance takes dependencies that are already resolved, so a caller that holds them can
  // build the view model without going through any provider.
  public static WeatherDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      HomeRepository homeRepository, AccountRepository accountRepository) {
    return new WeatherDetailViewModel(savedStateHandle, homeRepository, accountRepository);
  }
}
