/*
 * Supplies the Retrofit Converter.Factory by passing the Json instance from jsonProvider to
 * RetrofitModule.provideConverterFactory. A null result throws instead of being returned.
 */
package com.aldano.core.network.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Converter;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RetrofitModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  /**
   * get dereferences this, so it must be assigned first.
   */
  public Provider<Json> jsonProvider;

  @Override
  public Converter.Factory get() {
    return provideConverterFactory(jsonProvider.get());
  }

  public static Converter.Factory provideConverterFactory(Json json) {
    return Preconditions.checkNotNullFromProvides(RetrofitModule.INSTANCE.provideConverterFactory(json));
  }
}
