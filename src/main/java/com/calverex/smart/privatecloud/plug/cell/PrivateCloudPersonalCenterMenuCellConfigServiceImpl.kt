/*
 * Replaces the personal center help cell. For each listed type it registers a
 * PrivateCloudHelpCenterCell when the type is the help key, and a DisabledCell otherwise. No shows
 * or config file are replaced.
 */
package com.calverex.smart.privatecloud.plug.cell

import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 替换个人中心的帮助Cell下的内容
 *
 */
@ThingService("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterMenuCellConfigService")
class PrivateCloudPersonalCenterMenuCellConfigServiceImpl : IPlugPersonalCenterCellConfigService() {

    override fun replaceShows(): List<ICellShow> {
        return listOf()
    }

    override fun replaceCells(): List<CustomCell> {
        val customCellList = ArrayList<CustomCell>(DISABLED_CELL_TYPE.size)
        // With only the help key listed, the result is one CustomCell that pairs
        // personal_center_help with a new PrivateCloudHelpCenterCell. Any other listed type would
        // get a DisabledCell.
        DISABLED_CELL_TYPE.forEach { cellType ->
            customCellList.add(CustomCell(cellType,
                if (cellType == PrivateCloudHelpCenterCell.HELP_CELL_TYPE) PrivateCloudHelpCenterCell() else DisabledCell()))
        }
        return customCellList
    }

    override fun replaceConfigFile(): String? {
        return null
    }

    companion object {
        private val DISABLED_CELL_TYPE = arrayOf(
            PrivateCloudHelpCenterCell.HELP_CELL_TYPE,
        )
    }
}
