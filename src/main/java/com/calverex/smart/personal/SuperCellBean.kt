package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.personal.center.plug.plug.TabCellBean

/**
 * A menu row that the app's cell list (user_center_item_list.json) names: its cell type and the
 * link a tap opens.
 */
class SuperCellBean(val type: String, val link: String?) : TabCellBean()

/**
 * A cell of the app's cell list: [local] cells are the personal centre's own cell types, the
 * others are custom rows (title, icon, link).
 */
class SuperItem(
    val type: String,
    val local: Boolean,
    val content: String,
    val icon: String?,
    val defaultIcon: Int,
    val link: String?,
) : ArcherConfigGroupData.Items() {

    fun toTabBean(): SuperCellBean = SuperCellBean(type, link).also {
        it.text = content
        it.iconUrl = icon
        it.iconResId = defaultIcon
    }
}

/** A group of the app's cell list that only holds a place and replaces no loaded group. */
class IgnoreArcherGroup : ArcherConfigGroupData()

/**
 * The personal centre's merged cell list: its groups, the cells that services put in place of
 * the table's cells, and the services' show rules.
 */
class CellData(
    val cellConfigList: List<ArcherConfigGroupData>,
    val cellList: List<CustomCell>,
    val cellSettingList: List<Any>,
)
