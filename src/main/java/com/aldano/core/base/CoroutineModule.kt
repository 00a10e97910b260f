/*
 * Provides Hilt with one app-wide CoroutineScope that runs on the Default dispatcher.
 */
package com.aldano.core.base

import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
object CoroutineModule {
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        // With SupervisorJob, a failed child coroutine does not cancel this scope or its other
        // children.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
