package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * One page of a product's own pairing guide.
 */
open class ThingPidGuideConfigBean : Serializable {
    var title: String? = null
    var content: String? = null
    var url: String? = null
}
