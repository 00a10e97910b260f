package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * One link mode a product offers, with its lead and reset steps.
 */
open class LinkModeBean : Serializable {
    var linkMode: Int = 0
    var singleLead: SingleLeadBean? = null
    var leadList: MutableList<LinkModeStepBean> = ArrayList()
    /** Whether this mode's guide uses the newer reset-guide pages. */
    var updatedTag: Boolean = false
}
