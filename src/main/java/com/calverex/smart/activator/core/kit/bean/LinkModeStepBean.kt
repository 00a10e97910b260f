package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * One step of a link mode's reset guide.
 */
open class LinkModeStepBean : Serializable {
    var title: String? = null
    var iconUrl: String? = null
    var videoUrl: String? = null
}
