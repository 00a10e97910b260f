package com.calverex.smart.activator.core.kit.bean


/**
 * One step of a link mode's reset guide.
 */
open class LinkModeStepBean : SingleLeadBean() {
    var title: String? = null
    var iconUrl: String? = null
    var videoUrl: String? = null
}
