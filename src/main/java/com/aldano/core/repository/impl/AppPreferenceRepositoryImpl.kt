/*
 * Wraps the local data source as a preferences repository: each setter forwards to its data source
 * setter, and each suspend getter takes the current value as the first emission of the matching
 * flow. Only hasRequestedNotificationPermission exposes a flow that keeps emitting.
 */
package com.aldano.core.repository.impl

import com.aldano.core.data.local.datasource.HejhomeDataSource
import com.aldano.core.repository.AppPreferenceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import javax.inject.Inject

class AppPreferenceRepositoryImpl @Inject constructor(
    private val hejhomeDataSource: HejhomeDataSource
) : AppPreferenceRepository {
    /**
     * Observers receive later changes here, while isNotificationPermissionRequested returns only a
     * one-time snapshot of the same flow.
     */
    override val hasRequestedNotificationPermission: Flow<Boolean> =
        hejhomeDataSource.getHasRequestedNotificationPermission()

    override suspend fun setNotificationPermissionRequested(value: Boolean) {
        hejhomeDataSource.setNotificationPermissionRequested(value)
    }

    override suspend fun isNotificationPermissionRequested(): Boolean =
        hejhomeDataSource.getHasRequestedNotificationPermission().first()

    /**
     * Onboarding completion is stored in the privacy-policy-accepted flag, so setting one also
     * sets the other.
     */
    override suspend fun isOnboardingDone(): Boolean =
        hejhomeDataSource.getPrivacyPolicyAccepted().first()

    override suspend fun setOnboardingDone(value: Boolean) {
        hejhomeDataSource.setPrivacyPolicyAccepted(value)
    }

    override suspend fun isMarketingPushEnabled(): Boolean =
        hejhomeDataSource.getMarketingPushEnabled().first()

    override suspend fun setMarketingPushEnabled(value: Boolean) {
        hejhomeDataSource.setMarketingPushEnabled(value)
    }

    override suspend fun setDataAccessEnabled(value: Boolean) {
        hejhomeDataSource.setDataAccessEnabled(value)
    }

    override suspend fun isDataAccessEnabled(): Boolean =
        hejhomeDataSource.getDataAccessEnabled().first() ?: true

    override suspend fun getLastShownHomeInvitationId(): Long =
        hejhomeDataSource.getLastShownHomeInvitationId().first()

    override suspend fun setLastShownHomeInvitationId(homeId: Long) {
        hejhomeDataSource.setLastShownHomeInvitationId(homeId)
    }

    override suspend fun getLastRecommendUpdateVersion(): String? =
        hejhomeDataSource.getLastRecommendUpdateVersion().first()

    override suspend fun setLastRecommendUpdateVersion(value: String) {
        hejhomeDataSource.setLastRecommendUpdateVersion(value)
    }

    /**
     * Only delegates to clearAllData. This repository resets nothing else itself.
     */
    override suspend fun clearAll() {
        hejhomeDataSource.clearAllData()
    }
}
