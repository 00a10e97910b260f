package com.calverex.smart.social.auth.manager.api

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONField

/**
 * 解除授权 bean
 *
 */
@Keep
data class UnAuthorizeBean(
    @JSONField(name = "unbound")
    val unbound: Boolean? = false,
)
