/*
 * Gives Hilt one app-wide Preferences DataStore stored under the name hejhome_preferences, as a
 * singleton so every injection point shares the same store.
 */
package com.aldano.core.data.local.datasource.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The preferencesDataStore delegate keeps one instance per process for this name, which matters
 * because two active DataStores on the same file are not allowed.
 */
private val Context.hejhomePreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "hejhome_preferences"
)

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    @Provides
    @Singleton
    fun provideHejhomePreferencesDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> {
        // Uses the application context, so the store is not tied to an activity.
        return context.hejhomePreferencesDataStore
    }
}
