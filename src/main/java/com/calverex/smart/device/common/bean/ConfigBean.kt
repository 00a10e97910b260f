package com.calverex.smart.device.common.bean

import androidx.annotation.Keep

/**
 * 该实体类使用了注解@Keep,请勿随意修改实体类名以及字段名。
 */
@Keep
data class ConfigBean(
    val ipcSwitch: Boolean = false,
    val ipcThreshold: Int = 0,
    val authGuideCategory: String = "",
    val authGuideUrl: String? = "",
    val deviceGroupGuideUrl: String = "",
    val panelCommonConfig: String = ""
) {

}
