/*
 * Hilt entry point that lets code outside normal injection fetch the singleton HomeRepository,
 * AuthRepository and AnalyticsHelper.
 */
package com.aldano.widget.di

import com.aldano.core.base.analytics.AnalyticsHelper
import com.aldano.core.repository.AuthRepository
import com.aldano.core.repository.HomeRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface WidgetEntryPoint {
    fun homeRepository(): HomeRepository
    fun authRepository(): AuthRepository
    fun analyticsHelper(): AnalyticsHelper
}
