package com.aldano.core.repository

interface AppPreferenceRepository {
    suspend fun setOnboardingDone(value: Boolean)
    suspend fun isOnboardingDone(): Boolean
    suspend fun clearAll()

    suspend fun setNotificationEnabled(value: Boolean)
    suspend fun isNotificationEnabled(): Boolean

    suspend fun setSoundEnabled(value: Boolean)
    suspend fun isSoundEnabled(): Boolean

    /**
     * The getters return non-null types, so an unset home id or country code needs a default
     * chosen by the implementation.
     */
    suspend fun setLastHomeId(homeId: Long)
    suspend fun setLastCountryCode(value: String)
    suspend fun getLastHomeId(): Long
    suspend fun getLastCountryCode(): String
}
