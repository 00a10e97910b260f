/*
 * Builds a CountryPickerViewModel on demand by pulling a Context and a CountryCodeRepository from
 * two providers and passing them to its constructor. The qualifier metadata marks the Context as
 * the application context. The empty scope metadata means nothing is cached, so each get() call
 * returns a new instance.
 */
package com.aldano.feature.auth.country.screen;

import android.content.Context;

import com.aldano.core.repository.CountryCodeRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CountryPickerViewModel_Factory implements Factory<CountryPickerViewModel> {
  public Provider<Context> contextProvider;

  public Provider<CountryCodeRepository> countryCodeRepositoryProvider;

  @Override
  public CountryPickerViewModel get() {
    // The providers are read in the constructor's argument order, Context first.
    return newInstance(contextProvider.get(), countryCodeRepositoryProvider.get());
  }

  public static CountryPickerViewModel newInstance(Context context,
      CountryCodeRepository countryCodeRepository) {
    return new CountryPickerViewModel(context, countryCodeRepository);
  }
}
