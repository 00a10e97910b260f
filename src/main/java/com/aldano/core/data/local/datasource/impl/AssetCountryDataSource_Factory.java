/*
 * Creates an AssetCountryDataSource from a Context pulled from contextProvider. get() delegates to
 * newInstance, which calls the constructor.
 */
package com.aldano.core.data.local.datasource.impl;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The empty scope metadata marks the binding as unscoped, and the qualifier entry marks the
 * injected Context as the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AssetCountryDataSource_Factory implements Factory<AssetCountryDataSource> {
  public Provider<Context> contextProvider;

  @Override
  public AssetCountryDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static AssetCountryDataSource newInstance(Context context) {
    return new AssetCountryDataSource(context);
  }
}
