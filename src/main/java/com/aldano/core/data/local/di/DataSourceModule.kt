package com.aldano.core.data.local.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Bindings declared here live in SingletonComponent, one instance per application.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class DataSourceModule
