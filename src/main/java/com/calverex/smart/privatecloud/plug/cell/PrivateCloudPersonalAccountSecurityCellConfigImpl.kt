/*
 * Switches off account-security menu cells by registering a DisabledCell for each listed type,
 * currently only the cloud project entry. It supplies no replacement config file and no show
 * rules.
 */
package com.calverex.smart.privatecloud.plug.cell

import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityCellConfigService
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * 账号安全相关菜单配置
 *
 */
@ThingService("com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityCellConfigService")
class PrivateCloudPersonalAccountSecurityCellConfigImpl : IPlugPersonalAccountSecurityCellConfigService() {

    override fun replaceCells(): List<CustomCell> {
        // Makes one fresh DisabledCell per type. With the single entry below, the list holds
        // exactly one CustomCell.
        val customCellList = ArrayList<CustomCell>(DISABLED_CELL_TYPE.size)
        DISABLED_CELL_TYPE.forEach { cellType ->
            customCellList.add(CustomCell(cellType, DisabledCell()))
        }
        return customCellList
    }

    override fun replaceConfigFile(): String? {
        return null
    }

    override fun replaceShows(): List<ICellShow> {
        return emptyList()
    }

    companion object {
        private val DISABLED_CELL_TYPE = arrayOf(
            "personal_account_security_cloud_project"
        )
    }
}
