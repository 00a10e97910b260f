/*
 * Tells Hilt which concrete class to supply for each local data-source interface, installed in the
 * singleton component.
 */
package com.aldano.core.data.local.di

import com.aldano.core.data.local.datasource.CountryDataSource
import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.data.local.datasource.impl.AssetCountryDataSource
import com.aldano.core.data.local.datasource.impl.HejhomeDataSourceImpl
import com.aldano.core.data.local.room.HomeDataSource
import com.aldano.core.data.local.room.impl.HomeDataSourceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The local data sources behind their interfaces.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DataSourceModule {
    /**
     * Any injection of HejhomeDataSource receives the HejhomeDataSourceImpl that Hilt constructs,
     * so that class needs an injectable constructor.
     */
    @Binds
    abstract fun bindHejhomeDataSource(impl: HejhomeDataSourceImpl): HejhomeDataSource

    /**
     * CountryDataSource requests are served by AssetCountryDataSource.
     */
    @Binds
    abstract fun bindCountryDataSource(impl: AssetCountryDataSource): CountryDataSource

    /**
     * HomeDataSource requests are served by HomeDataSourceImpl.
     */
    @Binds
    abstract fun bindHomeDataSource(impl: HomeDataSourceImpl): HomeDataSource
}
