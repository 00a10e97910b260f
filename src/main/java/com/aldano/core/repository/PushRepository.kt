/*
 * Declares push-notification checks and setting updates. Both setting calls may throw
 * JSONException and return a Boolean outcome.
 */
package com.aldano.core.repository

import org.json.JSONException

interface PushRepository {
    @Throws(JSONException::class)
    suspend fun syncPushSetting(enabled: Boolean): Boolean
    suspend fun hasPushPermission(): Boolean
    @Throws(JSONException::class)
    suspend fun updatePushSetting(enabled: Boolean): Boolean
    suspend fun isPushRegistered(): Boolean
    suspend fun registerPushToken()
}
