package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * One page of the first-use pairing guide.
 */
open class ThingGuideConfigBean : Serializable {
    var title: String? = null
    var iconUrl: String? = null
    var desText: String? = null
}
