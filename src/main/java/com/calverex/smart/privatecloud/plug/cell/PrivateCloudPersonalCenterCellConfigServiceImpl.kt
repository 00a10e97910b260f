/*
 * Personal center config service that changes nothing at present. Its disabled list is empty, so
 * replaceCells returns an empty list, and it supplies no config file or show rules.
 */
package com.calverex.smart.privatecloud.plug.cell

import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 个人中心相关UI
 *
 */
@ThingService("com.calverex.smart.personal.center.plug.api.IPlugPersonalCenterCellConfigService")
class PrivateCloudPersonalCenterCellConfigServiceImpl : IPlugPersonalCenterCellConfigService() {

    override fun replaceShows(): List<ICellShow> {
        return emptyList()
    }

    override fun replaceCells(): List<CustomCell> {
        val customCellList = ArrayList<CustomCell>(DISABLED_CELL_TYPE.size)
        DISABLED_CELL_TYPE.forEach { cellType ->
            customCellList.add(CustomCell(cellType, DisabledCell()))
        }
        return customCellList
    }

    override fun replaceConfigFile(): String? {
        return null
    }

    companion object {
        /**
         * A cell type added here is replaced by a DisabledCell. The list's size also sets the
         * capacity of the result.
         */
        private val DISABLED_CELL_TYPE  = listOf<String>(
        )
    }
}
