package com.aldano.core.repository.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Repository 바인딩 모듈
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
}
