package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * The first-use pairing guide: its pages.
 */
open class ThingGuideInfoBean : Serializable {
    var activatorLeadList: MutableList<ThingGuideConfigBean> = ArrayList()
}
