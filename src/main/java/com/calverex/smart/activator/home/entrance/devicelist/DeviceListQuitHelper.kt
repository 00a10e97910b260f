package com.calverex.smart.activator.home.entrance.devicelist

import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.data.dataFetch.DataFetchManager
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog
import com.calverex.smart.api.router.UrlRouter

/**
 * Leaves the category list for the chosen product's pairing guide (route
 * "activator_device_guide"), in the product's first link mode. A gateway sub-device (Zigbee or
 * 433) pairs through a gateway of the home the user picks first; a home without one gets the
 * guide of a gateway product ([cableBean], else [wifiBean]) instead.
 */
object DeviceListQuitHelper {

    fun gotoTipActivity(
        context: Context,
        thirdBean: CategoryLevelThirdBean,
        cableBean: CategoryLevelThirdBean?,
        wifiBean: CategoryLevelThirdBean?,
        source: String?,
        isFlutter: Boolean
    ) {
        val linkMode = thirdBean.linkModeTypes?.firstOrNull() ?: return
        logi("gotoTipActivity pid=${thirdBean.pid} linkMode=$linkMode source=$source flutter=$isFlutter " +
                "gateways=${cableBean?.pid},${wifiBean?.pid}")
        if (linkMode != ConfigModeEnum.ZIGSUB.type && linkMode != ConfigModeEnum.SUB433.type) {
            openGuide(context, thirdBean, linkMode, source, null)
            return
        }
        val gateways = DataFetchManager.getCurrentGatewayList()
        val gatewayProduct = cableBean ?: wifiBean
        if (gateways.isEmpty() && gatewayProduct != null) {
            gotoTipActivity(context, gatewayProduct, null, null, source, isFlutter)
            return
        }
        BottomChooseGatewayDialog(context, gateways, true).apply {
            setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
                override fun onGatewayChoose(deviceId: String, deviceName: String) {
                    dismiss()
                    openGuide(context, thirdBean, linkMode, source, deviceId)
                }

                override fun onSkip() = dismiss()

                override fun onCancel() = Unit
            })
            show()
        }
    }

    private fun openGuide(context: Context, thirdBean: CategoryLevelThirdBean, linkMode: Int, source: String?, gwId: String?) {
        val bundle = Bundle().apply {
            putSerializable("level_third_detail", thirdBean)
            putInt("config_mode", linkMode)
            putString("source", source)
            putString("config_gwid", gwId)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator_device_guide", bundle))
    }
}
