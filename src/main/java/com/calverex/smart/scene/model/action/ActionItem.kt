package com.calverex.smart.scene.model.action

import com.calverex.smart.scene.model.ext.ExtendItem
import java.io.Serializable

/**
 * One entry of the "add action" list: its icon and name resources, the action executor it
 * creates, and whether the scene being edited is a tap-to-run one. Plugin entries carry an
 * ExtendItem instead of resources (-1).
 */
data class ActionItem(
    val actionIcon: Int,
    val actionName: Int,
    val actionType: String,
    val isManual: Boolean
) : Serializable {
    var disable: Boolean = false
    var extendItem: ExtendItem? = null
}
