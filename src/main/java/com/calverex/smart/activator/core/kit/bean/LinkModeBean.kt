package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * One link mode a product offers, with its lead and reset steps.
 */
open class LinkModeBean : Serializable {
    var linkMode: Int = 0
    /** The mode's name and one-line description in the mode switcher. */
    var title: String? = null
    var desText: String? = null
    var singleLead: SingleLeadBean? = null
    var leadList: MutableList<LinkModeStepBean> = ArrayList()
    /** Whether this mode's guide uses the newer reset-guide pages. */
    var updatedTag: Boolean = false
}
