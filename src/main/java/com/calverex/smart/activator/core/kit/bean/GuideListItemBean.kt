package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * One step of an assist guide.
 */
open class GuideListItemBean : Serializable {
    var guideStepTitle: String? = null
    var guideStepDesc: String? = null
    var guideStepIconVideoUrl: String = ""
}
