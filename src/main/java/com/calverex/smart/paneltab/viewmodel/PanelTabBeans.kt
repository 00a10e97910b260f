package com.calverex.smart.paneltab.viewmodel

import android.os.Bundle
import com.calverex.smart.sdk.bean.UiInfo

/** What a panel tab reports: success, or an error code and message, and the panel it was for. */
data class PanelTabResultBean(
    val isSuccess: Boolean,
    val code: String? = null,
    val msg: String? = null,
    val panelData: PanelSourceDataBean? = null,
) {
    /** The names the panel tab reads them under. */
    val errorCode get() = code
    val errorMsg get() = msg
    val params get() = panelData
}

/** The device or group a panel tab loads, with the extras its panel is launched with. */
data class PanelSourceDataBean(
    val deviceId: String?,
    val groupId: Long,
    val launchExtra: Bundle? = null,
    val contextExtra: Bundle? = null,
) {
    val initialParams get() = launchExtra
}

/** A request to show the panel of a device or group, with its product's UI info. */
data class ShiftPanelDataBean(
    val deviceId: String?,
    val groupId: Long,
    val uiInfo: UiInfo,
    val launchExtra: Bundle?,
) {
    val params get() = launchExtra
}
