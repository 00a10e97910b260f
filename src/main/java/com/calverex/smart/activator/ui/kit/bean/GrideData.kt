package com.calverex.smart.activator.ui.kit.bean

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import java.io.Serializable

/**
 * One cell of the add-device grid: a group title (view type 0) or a product (view type 1).
 */
open class GrideData : Serializable {
    var title: String? = null
    var spanCount: Int = 0
    var viewType: Int = 0
    var categoryLevelThirdBean: CategoryLevelThirdBean? = null
}
