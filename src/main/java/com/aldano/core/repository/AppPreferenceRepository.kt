package com.aldano.core.repository

import kotlinx.coroutines.flow.Flow

interface AppPreferenceRepository {
    val hasRequestedNotificationPermission: Flow<Boolean>
    suspend fun setOnboardingDone(value: Boolean)
    suspend fun isOnboardingDone(): Boolean
    suspend fun clearAll()

    suspend fun setNotificationPermissionRequested(value: Boolean)
    suspend fun isNotificationPermissionRequested(): Boolean

    suspend fun setMarketingPushEnabled(value: Boolean)
    suspend fun setDataAccessEnabled(value: Boolean)
    suspend fun isDataAccessEnabled(): Boolean
    suspend fun isMarketingPushEnabled(): Boolean

    /**
     * The invitation id getter returns a non-null type, so an unset id needs a default chosen by
     * the implementation; an unset update version is null.
     */
    suspend fun setLastShownHomeInvitationId(homeId: Long)
    suspend fun setLastRecommendUpdateVersion(value: String)
    suspend fun getLastShownHomeInvitationId(): Long
    suspend fun getLastRecommendUpdateVersion(): String?
}
