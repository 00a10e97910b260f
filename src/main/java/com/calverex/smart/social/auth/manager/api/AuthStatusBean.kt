/*
 * Holds a platform's authorization status from JSON field status, defaulting to UN_AUTH (0).
 */
package com.calverex.smart.social.auth.manager.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 *
 * 授权状态 bean
 *
 */
@Keep
data class AuthStatusBean(
    @JSONField(name = "status")
    val status: Int? = UN_AUTH,
) {

    companion object {
        const val UN_AUTH : Int = 0 // 未授权
    }
}
