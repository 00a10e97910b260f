package com.calverex.smart.activator.search.result.ui.inter

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.sdk.bean.WiFiScanResult

/**
 * Screen contract for the searched-device list. Most item*Effect methods take a list so several
 * devices change state in one call; success takes a single bean.
 */
interface ISearchDeviceListView {

    /**
     * get searched device data
     */
    val allAvailableData: List<ThingDisplayActiveBean>
    val allData: List<ThingDisplayActiveBean>
    val successData: List<ThingDisplayActiveBean>
    val token: String?


    /**
     * open the wifi config interface
     */
    fun openWifiChoose(wifiList: List<WiFiScanResult>?)
    fun wifiName(): String?
    fun wifiPassword(): String?
    fun resetWifiInfo()
    fun itemStartEffect(beanList: List<ThingDisplayActiveBean>)
    /**
     * timeout falls back to 120 when the caller omits it.
     */
    fun itemProcessEffect(beanList: List<ThingDisplayActiveBean>, timeout: Int = 120)
    fun itemSuccessEffect(bean: ThingDisplayActiveBean)
    fun itemFailureEffect(beanList: List<ThingDisplayActiveBean>)
    fun itemRetryWifiEffect(beanList: List<ThingDisplayActiveBean>)
    fun itemRetryEffect(beanList: List<ThingDisplayActiveBean>)
    fun itemPauseEffect(beanList: List<ThingDisplayActiveBean>)
    fun itemCancelEffect(beanList: List<ThingDisplayActiveBean>)

    fun itemInfoEdit(bean: ThingDisplayActiveBean)
    /**
     * isBlueWiredDevice defaults to false, so callers need not pass it.
     */
    fun requestWifiInfo(isPnp: Boolean, is5G: Boolean, isBlueWiredDevice: Boolean = false)
    fun findDevice(bean: ThingDisplayActiveBean)
    /**
     * isRetryPwd is nullable but defaults to false.
     */
    fun retryWiFiInput(
        dev: ThingDisplayActiveBean,
        list: List<ThingActiveWifiInfoBean>?,
        isRetryPwd: Boolean? = false
    )

    fun updateData(bean: ThingDisplayActiveBean)
    val currentBlueToothActiveModeType: ThingDeviceActiveModeEnum?
    fun itemWifiQueryEffect(beanList: List<ThingDisplayActiveBean>)
    fun chooseBleWiredConnectType()
    val isClickSkip: Boolean
}
