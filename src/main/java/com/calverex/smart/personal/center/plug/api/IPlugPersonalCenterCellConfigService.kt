package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow

/**
 * A service that changes the personal centre's cells: cells put in place of the table's cells of
 * the same name, their show rules, and another cell list file.
 */
abstract class IPlugPersonalCenterCellConfigService : MicroService() {
    abstract fun replaceCells(): List<CustomCell>?

    abstract fun replaceShows(): List<ICellShow>?

    abstract fun replaceConfigFile(): String?
}

/**
 * The same for the personal centre's menu group, consulted when the cell list has no menu group.
 */
abstract class IPlugPersonalCenterMenuCellConfigService : IPlugPersonalCenterCellConfigService()
