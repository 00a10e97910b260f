package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * A first-level device category (a tab of the add-device list).
 */
open class CategoryLevelOneBean : Serializable {
    var name: String? = null
    var level1Code: String? = null
    var type: Int = 0
    var isCardBackground: Boolean = false
    var cardType: Int = 0
}
