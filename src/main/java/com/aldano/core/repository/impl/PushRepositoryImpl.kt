/*
 * Maps push settings onto Tuya authorization types. Marketing push backs updatePushSetting and
 * isPushRegistered, while data authorization backs syncPushSetting and hasPushPermission.
 * Separately, the FCM token is re-registered with Tuya for a logged-in user.
 */
package com.aldano.core.repository.impl

import com.aldano.core.firebase.fcm.FcmTokenSynchronizer
import com.aldano.core.repository.PushRepository
import com.aldano.tuya.instance.TuyaFcmInstance
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.instance.TuyaPushInstance
import com.calverex.smart.sdk.bean.privacy.AuthorizationType

import javax.inject.Inject

import org.json.JSONException

class PushRepositoryImpl @Inject constructor(
    private val pushInstance: TuyaPushInstance,
    private val loginInstance: TuyaLoginInstance,
    private val fcmInstance: TuyaFcmInstance,
    private val tokenSynchronizer: FcmTokenSynchronizer,
) : PushRepository {

    /**
     * JSONException from the authorization call is declared to callers rather than caught here.
     */
    @Throws(JSONException::class)
    override suspend fun updatePushSetting(enabled: Boolean): Boolean =
        pushInstance.setAuthorization(AuthorizationType.MARKETING_PUSH, enabled)

    override suspend fun registerPushToken() {
        // With no logged-in user, no token is fetched or registered.
        if (!loginInstance.isLogin) return
        val deviceToken = tokenSynchronizer.getToken()
        // Registers the token fetched just above, so the fetch must complete first.
        fcmInstance.registerToken(deviceToken)
    }

    override suspend fun isPushRegistered(): Boolean = pushInstance.isPushAuthorized(AuthorizationType.MARKETING_PUSH)

    override suspend fun hasPushPermission(): Boolean = pushInstance.isPushAuthorized(AuthorizationType.DATA_AUTHORIZATION)

    @Throws(JSONException::class)
    override suspend fun syncPushSetting(enabled: Boolean): Boolean =
        pushInstance.setAuthorization(AuthorizationType.DATA_AUTHORIZATION, enabled)
}
