package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A product's own pairing guide.
 */
open class ThingPidGuideInfoBean : Serializable {
    var guideInfo: MutableList<ThingPidGuideConfigBean> = ArrayList()
}
