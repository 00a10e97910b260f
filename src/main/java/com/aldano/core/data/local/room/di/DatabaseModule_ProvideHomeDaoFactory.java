/*
 * Supplies a HomeDao by taking an AppDatabase from databaseProvider and asking
 * DatabaseModule.INSTANCE.provideHomeDao for its DAO.
 */
package com.aldano.core.data.local.room.di;

import com.aldano.core.data.local.room.AppDatabase;
import com.aldano.core.data.local.room.dao.HomeDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideHomeDaoFactory implements Factory<HomeDao> {
  public Provider<AppDatabase> databaseProvider;

  @Override
  public HomeDao get() {
    return provideHomeDao(databaseProvider.get());
  }

  public static HomeDao provideHomeDao(AppDatabase database) {
    // A null DAO from the module method raises NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHomeDao(database));
  }
}
