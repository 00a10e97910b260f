package com.calverex.smart.device.offlinereminder.data.provider

import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.data.repository.OfflineReminderRepository
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryProvider {
    @Provides
    @Singleton
    fun providerOfflineReminderRepository(business: OfflineBusiness): IOfflineReminderRepository =
        OfflineReminderRepository(business)
}
