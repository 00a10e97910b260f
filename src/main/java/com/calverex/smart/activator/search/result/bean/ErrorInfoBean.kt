package com.calverex.smart.activator.search.result.bean

import java.io.Serializable

/**
 * What the pairing result shows for a failed activation: the error code, its title, how it is
 * laid out (displayType) and the hints, each an icon with a text, in the order shown.
 */
class ErrorInfoBean(var errorCode: String?) : Serializable {
    var errorTitle: String? = null
    var displayType: Int = 0
    var errorContents: List<ErrorDisplayBean> = emptyList()

    /** One hint of a failure: its icon and its text (drawable and string ids). */
    class ErrorDisplayBean(val iconRes: Int, val textRes: Int) : Serializable
}
