package com.calverex.smart.activator.input.wifi.bean

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult
import java.io.Serializable

/** What the Wi-Fi input page is opened with; it decides the page's first screen. */
class InputWifiParams : Serializable {
    var applyFullScreenStyle: Boolean = false
    var isMatter: Boolean = false
    var showSkip: Boolean = false
    var isPlugPlay: Boolean = false
    var isPauseState: Boolean = false
    var isGoSettingConnectWifi: Boolean = false
    var support5G: Boolean = false
    var devId: String? = null
    var retryWifiSSid: String? = null
    var matterWifiList: List<WiFiScanResult> = emptyList()
    @Transient
    var connectResult: ConnectResult? = null
    var wifiInfoList: List<ThingActiveWifiInfoBean>? = null
    var openManualPage: Boolean = false
    var configModeEnum: ConfigModeEnum? = null
    var forceSelect: Boolean = false

    override fun toString(): String {
        return "InputWifiParams(matter=$isMatter, plugPlay=$isPlugPlay, pause=$isPauseState, " +
            "support5G=$support5G, devId=$devId, retrySsid=$retryWifiSSid, manual=$openManualPage, " +
            "mode=$configModeEnum, forceSelect=$forceSelect, wifiInfoList=${wifiInfoList?.size})"
    }
}
