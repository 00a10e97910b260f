package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * The mini program that pairs a product in an H5 link mode.
 */
open class LinkModeMiniProgramBean : Serializable {
    var linkMode: Int = 0
    var h5JumpUrl: String? = null
}
