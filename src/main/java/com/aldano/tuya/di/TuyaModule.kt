package com.aldano.tuya.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt module installed in the singleton component; it declares no bindings.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class TuyaModule
