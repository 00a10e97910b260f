package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.inter.InputWifiCallback
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback

/** Asks the user, on the Wi-Fi input page, for the network a paired device is to join. */
object ThingWifiOperateManager {

    fun startWifiChangeOperate(activity: Activity, devId: String, callback: IThingWifiInputOperateCallback) {
        ActivatorInputWifiManager.launchInputWifi(activity, InputWifiParams().apply { this.devId = devId },
            InputWifiCallback { ssid, password, clickType ->
                // Only a confirmed network is handed on; leaving the page changes nothing.
                if (clickType == InputWifiClickTypeEnum.CONFIRM) callback.wifiInfo(ssid, password)
            })
    }
}
