/*
 * Dagger factory for the country code repository, built from a country data source and the local
 * data source.
 */
package com.aldano.core.repository.impl;

import com.aldano.core.data.local.datasource.CountryDataSource;
import com.aldano.core.data.local.datasource.HejhomeDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CountryCodeRepositoryImpl_Factory implements Factory<CountryCodeRepositoryImpl> {
  public Provider<CountryDataSource> countryDataSourceProvider;

  public Provider<HejhomeDataSource> hejhomeDataSourceProvider;

  @Override
  public CountryCodeRepositoryImpl get() {
    // The providers are read in that order on each call; each call returns a new repository, and
    // no caching happens in this method despite the Singleton metadata.
    return newInstance(countryDataSourceProvider.get(), hejhomeDataSourceProvider.get());
  }

  public static CountryCodeRepositoryImpl newInstance(CountryDataSource countryDataSource,
      HejhomeDataSource hejhomeDataSource) {
    return new CountryCodeRepositoryImpl(countryDataSource, hejhomeDataSource);
  }
}
