/*
 * Holds one adapter item built from a group pair and a cell pair. The header/footer flag defaults
 * to the inverse of isCell, and group and cellType are read from the pairs at construction. The
 * cell getter strips one DelegateCell layer before returning.
 */
package com.calverex.smart.personal.archer.adapter

import com.calverex.smart.archer.api.cell.IArcherCell
import com.calverex.smart.archer.api.group.IArcherGroup
import com.calverex.smart.personal.archer.IArcherGroupDecorator

/**
 * The defaults for isHeaderOrFooter, group and cellType are computed once at construction, so
 * changing the pairs' meaning later needs explicit arguments.
 */
data class ArcherCellEntry(
    val groupPair: Pair<String, IArcherGroup?>,
    val cellPair: Pair<String, IArcherCell>,
    override val isCell: Boolean = true,
    //是否展示
    var show: Boolean = false,
    //记录当前所处的大版本
    override var version: Int = 0,
    override val isHeaderOrFooter: Boolean = !isCell,
    override val group: IArcherGroup? = groupPair.second,
    override val cellType: String = cellPair.first,
) : IArcherGroupDecorator.Item {

    // Unwraps delegate cells so callers always get the real cell
    override val cell: IArcherCell
        get() {
            return when (val cell = cellPair.second) {
                is DelegateCell -> {
                    cell.cell
                }

                else -> {
                    cell
                }
            }
        }

    override val groupName: String?
        get() {
            // A name string alone is not enough: groupName is null whenever the group itself is
            // null.
            groupPair.second ?: return null
            return groupPair.first
        }
}
