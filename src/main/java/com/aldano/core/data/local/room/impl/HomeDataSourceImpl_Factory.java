/*
 * Creates a HomeDataSourceImpl from a HomeDao taken from daoProvider. get() delegates to
 * newInstance, which calls the constructor.
 */
package com.aldano.core.data.local.room.impl;

import com.aldano.core.data.local.room.dao.HomeDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomeDataSourceImpl_Factory implements Factory<HomeDataSourceImpl> {
  public Provider<HomeDao> daoProvider;

  @Override
  public HomeDataSourceImpl get() {
    // No caching happens here, so each get() returns a new data source.
    return newInstance(daoProvider.get());
  }

  public static HomeDataSourceImpl newInstance(HomeDao dao) {
    return new HomeDataSourceImpl(dao);
  }
}
