package com.calverex.smart.device.offlinereminder.usecase.api.di.provider

import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.DefaultDispatcher
import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.IoDispatcher
import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.MainDispatcher
import com.calverex.smart.device.offlinereminder.usecase.api.di.qualifiers.UnconfinedDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

@Module
@InstallIn(SingletonComponent::class)
class DispatcherProvider {
    @Provides
    @Singleton
    @IoDispatcher
    fun providerIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Singleton
    @DefaultDispatcher
    fun providerDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Singleton
    @MainDispatcher
    fun providerMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    @Provides
    @Singleton
    @UnconfinedDispatcher
    fun providerUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
