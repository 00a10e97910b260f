package com.aldano.core.repository.di

import com.aldano.core.repository.HomeContentRepository
import com.aldano.core.repository.impl.HomeContentRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Repositories that read the app's own REST server.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RestApiRepositoryModule {
    @Binds
    abstract fun bindHomeContentRepository(impl: HomeContentRepositoryImpl): HomeContentRepository
}
