/*
 * Declares what a screen listing searched devices must offer. It hands out the found devices, the
 * token, and the Wi-Fi name and password. It also takes per-row state changes: start, in progress,
 * success, failure, retry, pause, cancel and Wi-Fi query. It can be asked to prompt for Wi-Fi
 * input, edit a row or locate a device. Only declarations are here, so threading and call order
 * are left to each implementer and its callers.
 */
package com.calverex.smart.activator.search.result.ui.inter

import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.sdk.bean.WiFiScanResult

interface ISearchDeviceListView {

    /**
     * get searched device data
     */
    fun getAllAvailableData(): MutableList<ThingDisplayActiveBean>
    /**
     * Typed as a read-only List, unlike the two mutable getters, so callers cannot add or remove
     * rows through this reference.
     */
    fun getAllData(): List<ThingDisplayActiveBean>
    fun getSuccessData(): MutableList<ThingDisplayActiveBean>
    /**
     * Nullable, so callers must handle a missing token.
     */
    fun getToken(): String?


    /**
     * open the wifi config interface
     */
    fun openWifiChoose(wifiList: MutableList<WiFiScanResult>?)
    fun wifiName(): String?
    fun wifiPassword(): String?
    fun resetWifiInfo()
    /**
     * Every item*Effect method takes the rows to restyle as a batch, except the success effect,
     * which takes one row.
     */
    fun itemStartEffect(beanList: List<ThingDisplayActiveBean>)
    /**
     * Callers that omit timeout get 120; its unit is set by the implementer.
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
     * isBlueWiredDevice defaults to false, so existing two-argument calls keep working.
     */
    fun requestWifiInfo(isPnp: Boolean, is5G: Boolean, isBlueWiredDevice: Boolean = false)
    fun findDevice(bean: ThingDisplayActiveBean)
    /**
     * isRetryPwd is a nullable Boolean defaulting to false, so implementers must handle null as
     * well as true and false.
     */
    fun retryWiFiInput(
        dev: ThingDisplayActiveBean,
        list: MutableList<ThingActiveWifiInfoBean>?,
        isRetryPwd: Boolean? = false
    )

    fun updateData(bean: ThingDisplayActiveBean)
    fun getCurrentBlueToothActiveModeType(): ThingDeviceActiveModeEnum?
    fun itemWifiQueryEffect(beanList: List<ThingDisplayActiveBean>)
    fun chooseBleWiredConnectType()
    fun isClickSkip(): Boolean

    /** A mesh sub-device whose activation was stopped fails. */
    fun activeFailForMesh(bean: ThingDisplayActiveBean)

    /** The mesh sub-devices' rows are drawn again. */
    fun meshUpdate()
}
