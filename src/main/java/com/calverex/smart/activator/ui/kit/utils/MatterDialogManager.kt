/*
 * Chooses a Thread gateway to receive a Matter device. It filters the SDK device list to Thread
 * gateways that are online locally and have ability bit 0 set. It reports back through exactly one
 * of three caller callbacks. With no such gateway, failureCallback gets "3054". With exactly one,
 * its id goes to successCallback at once. With more than one, a bottom dialog lets the user pick.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.dialog.BottomChooseGatewayDialog

/**
 * matter 相关弹窗 辅助类型
 */

fun showThreadGatewayList(
    context: Context,
    successCallback: (String) -> Unit,
    failureCallback: (String) -> Unit,
    cancelCallback: () -> Unit
) {
    logi("step ---- showThreadGatewayList ---- ")

    // 获取所有的 thread 网关
    val threadGwDeviceList = SDKOperateManager.getDeviceList().filter {
        it.isThreadGwDev
    }

    logi("isThreadGwDev = ${threadGwDeviceList.size}")
    // keep gateways whose ability bit 0 is set and that are online locally
    val devResult = threadGwDeviceList
        .filter { it.hgwBean != null && (it.hgwBean!!.proAbility and 1) > 0 && it.isLocalOnline }

    // For example, proAbility 5 keeps a gateway (5 and 1 = 1), while 4 drops it (4 and 1 = 0).
    // isOnline is always true here because the filter already required local online.
    val devList = devResult.map {
        DeviceGatewayBean().apply {
            devId = it.devId
            devName = it.name
            isOnline = it.isLocalOnline
        }
    }.toList()

    logi("thread gateway list is $devList")

    if (devList.isEmpty()) {
        failureCallback("3054")
        return
    }

    // A single gateway skips the dialog entirely.
    if (devList.size == 1) {
        // 仅一个网关，直接添加
        successCallback(devList[0].devId)
    } else {
        // 多个网关，用户选择后添加到
        val dialog = BottomChooseGatewayDialog(context, devList, true)
        dialog.setGatewayChooseListener(object : BottomChooseGatewayDialog.GatewayChooseListener {
            override fun onGatewayChoose(deviceId: String, deviceName: String) {
                // The dialog is dismissed before successCallback runs.
                dialog.dismiss()
                logi("choose thread gateway id = $deviceId , deviceName = $deviceName")
                successCallback(deviceId)
            }

            // Skip calls none of the three callbacks.
            override fun onSkip() {

            }

            // Cancel is passed straight to the caller; this listener does not dismiss the dialog
            // itself.
            override fun onCancel() {
                cancelCallback()
            }

        })
        dialog.show()
    }

}
