package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A second-level device category: a titled group of products.
 */
open class CategoryLevelTwoBean : Serializable {
    var name: String? = null
    var tagCode: String? = null
    var level3Items: MutableList<CategoryLevelThirdBean>? = null
}
