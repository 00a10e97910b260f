/*
 * Implements TuyaPushInstance by wrapping three SDK calls in suspendCancellableCoroutine. Each
 * call suspends until its listener fires, then resumes with a Boolean or throws TuyaException.
 * Privacy authorization is read and written through a new message-setting core on every call,
 * while per-type push status goes through the SDK push instance. Both setters return the requested
 * enabled value on success rather than anything the server sends back. Failures from the privacy
 * listeners carry no error code, so their TuyaException is built from the response text or a fixed
 * fallback message.
 */
package com.aldano.tuya.instance.impl

import com.aldano.core.model.tuya.TuyaException
import com.aldano.tuya.instance.TuyaPushInstance
import com.calverex.sdk.personal.bean.UserExtraPropertyBean
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.message.core.api.PersonalMessageCore
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import com.calverex.smart.sdk.bean.push.PushType
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class TuyaPushInstanceImpl @Inject constructor() : TuyaPushInstance {

    /**
     * Finds the entry whose code equals type.value and reports enabled only when its status is 1.
     * For example, status 0 or 2 gives false.
     */
    override suspend fun isPushAuthorized(type: AuthorizationType): Boolean =
        suspendCancellableCoroutine { continuation ->
            PersonalMessageCore.newThingSmartMessageSettingCore()
                .getPrivacyAuthorizationSwitch(type, object : Business.ResultListener<ArrayList<UserExtraPropertyBean>> {
                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<UserExtraPropertyBean>?, apiName: String?) {
                        // Logs every returned entry before matching, so mismatched codes can be
                        // diagnosed.
                        bizResult?.forEach { bean ->
                            Timber.d("getPrivacyAuthorizationSwitch bean: code=${bean.code}, value=${bean.value}, status=${bean.status}")
                        }

                        val targetCode = type.value
                        // If codes repeat, firstOrNull keeps the first match. A null list behaves
                        // the same as no match.
                        val targetBean = bizResult?.firstOrNull { it.code == targetCode }
                        val enabled = if (targetBean != null) {
                            targetBean.status == 1
                        } else {
                            // No entry for this type: only DATA_AUTHORIZATION defaults to enabled.
                            type == AuthorizationType.DATA_AUTHORIZATION
                        }
                        Timber.d("getPrivacyAuthorizationSwitch type=$type, code=$targetCode, value=${targetBean?.value}, status=${targetBean?.status}, enabled=$enabled")
                        continuation.resume(enabled)
                    }

                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<UserExtraPropertyBean>?, apiName: String?) {
                        // A null response falls back to a fixed message. No error code is
                        // available here, so null is passed.
                        val error = bizResponse?.toString() ?: "getPrivacyAuthorizationSwitch failed"
                        Timber.w("getPrivacyAuthorizationSwitch onFailure, type=$type, error=$error")
                        continuation.resumeWithException(TuyaException(null, error))
                    }
                })
        }

    /**
     * Sends a one-element JSON array. For enabled=true it holds code=type.value, value "1" (a
     * string) and status 1; for false it holds "0" and 0.
     */
    override suspend fun setAuthorization(type: AuthorizationType, enabled: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            val data = JSONArray().apply {
                put(JSONObject().apply {
                    put("code", type.value)
                    put("value", if (enabled) "1" else "0")
                    put("status", if (enabled) 1 else 0)
                })
            }.toString()
            Timber.d("setPrivacyAuthorizationSwitch type=$type, enabled=$enabled, params=$data")

            PersonalMessageCore.newThingSmartMessageSettingCore()
                .setPrivacyAuthorizationSwitch(data, object : Business.ResultListener<Boolean> {
                    override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                        Timber.d("setPrivacyAuthorizationSwitch onSuccess, type=$type, enabled=$enabled")
                        // bizResult is ignored, so a success callback resumes with enabled even if
                        // the server returned false.
                        continuation.resume(enabled)
                    }

                    override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                        val error = bizResponse?.toString() ?: "setPrivacyAuthorizationSwitch failed"
                        Timber.w("setPrivacyAuthorizationSwitch onFailure, type=$type, error=$error")
                        continuation.resumeWithException(TuyaException(null, error))
                    }
                })
        }

    /**
     * Follows the same pattern as SetPushStatusCallback but uses an inline listener. The SDK's
     * Boolean result is discarded and the requested state is returned.
     */
    override suspend fun setPushEnabled(type: PushType, enabled: Boolean): Boolean =
        suspendCancellableCoroutine { continuation ->
            ThingHomeSdk.getPushInstance().setPushStatusByType(type, enabled, object : IThingDataCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    continuation.resume(enabled)
                }
                override fun onError(errorCode: String?, errorMessage: String?) {
                    Timber.w("setPushStatusByType onError, type=$type, enabled=$enabled, code=$errorCode, error=$errorMessage")
                    continuation.resumeWithException(TuyaException(errorCode, errorMessage))
                }
            })
        }
}
