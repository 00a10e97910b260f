package com.aldano.tuya.instance

import com.calverex.smart.sdk.bean.privacy.AuthorizationType
import com.calverex.smart.sdk.bean.push.PushType
import org.json.JSONException

interface TuyaPushInstance {

    /** 현재 푸시 유형이 활성화되어 있는지 확인. */
    suspend fun isPushAuthorized(type: AuthorizationType): Boolean

    /**
     * Tuya에 등록된 Authorization flag를 업데이트.
     */
    @Throws(JSONException::class)
    suspend fun setAuthorization(type: AuthorizationType, enabled: Boolean): Boolean

    /**
     * This is separate from setAuthorization: it takes a PushType rather than an AuthorizationType
     * and declares no JSONException.
     */
    suspend fun setPushEnabled(type: PushType, enabled: Boolean): Boolean
}
