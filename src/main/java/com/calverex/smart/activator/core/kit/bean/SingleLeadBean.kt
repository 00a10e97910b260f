package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A link mode's one-page lead: the guide entry, its assist guide and the radio explanation.
 */
open class SingleLeadBean : Serializable {
    var addBtText: String? = null
    var guideEntranceText: String? = null
    var guideH5Url: String? = null
    var guideTitle: String? = null
    var guideType: Int = 0
    var guideList: MutableList<GuideListItemBean> = ArrayList()
    var isGuideFlag: Boolean = false
    var isRadioFlag: Boolean = false
    var isRadioExplainFlag: Boolean = false
    var radioExplainDesc: String? = null
    var radioExplainIconVideoUrl: String? = null
    var radioExplainTitle: String? = null
}
