package com.calverex.smart.activator.input.wifi.viewmodel

import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.WiFiScanResult

/** The Wi-Fi input page's state, shared by its fragments. */
class InputWifiHomeViewModel : ViewModel() {
    var fullScreenStyle: Boolean = false
    var isMatter: Boolean = false
    var needSkip: Boolean = false
    var isPlugPlay: Boolean = false
    var isPauseState: Boolean = false
    var isGoSettingConnectWifi: Boolean = false
    var support5G: Boolean = false
    var showWifiFreqList: Boolean = false
    var devId: String? = null
    var retryWifiSsid: String? = null
    var matterWifiList: List<WiFiScanResult> = emptyList()
    var connectResult: ConnectResult? = null
    var wifiList: List<ThingActiveWifiInfoBean> = emptyList()
    var openManualPage: Boolean = false
    var configModeEnum: ConfigModeEnum? = null
    var forceSelectWifi: Boolean = false
}
