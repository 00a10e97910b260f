/*
 * Customises the device detail page. The four listed cell types are replaced by DisabledCell, and
 * the help_and_feedback cell's title is rewritten after binding. No config file or show
 * replacements are offered, as the null and empty-list returns show.
 */
package com.calverex.smart.privatecloud.plug.cell

import android.view.View
import android.widget.TextView
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.privatecloud.plug.R
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService

/**
 * 设备详情页面自定义UI配置
 *
 */
@ThingService("com.calverex.smart.thingsmart_device_detail.api.IPluginDeviceDetailCellConfigService")
class PrivateCloudDeviceDetailCellConfigServiceImpl : IPluginDeviceDetailCellConfigService() {
    override fun replaceCells(): MutableList<CustomCell> {
        // Sized to the array, so each type is paired with its own fresh DisabledCell.
        val customCellList = ArrayList<CustomCell>(DISABLE_CELL_TYPE.size)
        for (cellType in DISABLE_CELL_TYPE) {
            customCellList.add(CustomCell(cellType, DisabledCell()))
        }
        return customCellList
    }

    override fun rebindView(view: View?, cellType: String?) {
        when(cellType) {
            "help_and_feedback" -> {
                // view may be null, and then the is-check below fails. A missing view or a title
                // that is not a TextView is skipped silently, and any other cellType passes
                // through unchanged.
                val titleText = view?.findViewById<View>(R.id.menu_list_title)
                if (titleText is TextView) {
                    titleText.text = titleText.context.getString(R.string.feedback_faq)
                }
            }
        }
    }

    override fun replaceConfigFile(): String? {
        return null
    }

    override fun replaceShows(): List<ICellShow> {
        return emptyList()
    }

    companion object {
        private val DISABLE_CELL_TYPE = arrayOf(
            "device_evaluation",
            "iot_card_recharge",
            "product_instruction",
            "recommend_products"
        )
    }


}
