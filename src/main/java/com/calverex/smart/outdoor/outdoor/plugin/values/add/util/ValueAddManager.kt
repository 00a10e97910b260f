/*
 * Decides whether a device may use paid add-on abilities, keyed by ability strings that default to
 * the cloud-store key, from one shared SmartServiceInfoBean held in valueAddDataInfo. Every lookup
 * goes through getValueAddData, which also overwrites that shared field. Passing a bean or a
 * device id therefore replaces the state that later no-argument calls read. Availability combines
 * the ability's isPidHadVAS and inService flags with a device check through ThingHomeSdk. For the
 * cloud-store key, single-BLE or unknown devices are not gated: they count as in service, while
 * their URLs come back empty.
 */
package com.calverex.smart.outdoor.outdoor.plugin.values.add.util

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.DeviceValuesAddStatusBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.SmartServiceInfoBean
import com.calverex.smart.outdoor.outdoor.plugin.values.add.api.ValuesAddService
import java.net.MalformedURLException
import java.net.URL

object ValueAddManager {

    private const val TAG = "ValueAddManager"
    /**
     * Shared state read by each no-argument query and by isSingleBleDevice for its devId; when it
     * is null, every ability lookup returns null.
     */
    var valueAddDataInfo: SmartServiceInfoBean? = null

    /**
     * Resolved on first use, so MicroContext must be able to supply the service before
     * isInServer(devId) is first called.
     */
    private val valuesAddService: ValuesAddService by lazy {
        MicroContext.findServiceByInterface<ValuesAddService>(ValuesAddService::class.java.name)
    }

    fun isInServer(abilityKey: String = "outdoor_data_cloud_store"): Boolean {
        val isPidHadVAS: Boolean = getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        // Only a product that has the service and is not a single-BLE cloud-store device is gated;
        // for example, isPidHadVAS false returns true whatever inService says.
        if (isPidHadVAS && !isSingleBleDevice(abilityKey)) {
            // A missing inService counts as in service.
            return getValueAddDataByAbilityKey(abilityKey)?.inService ?: true
        }
        return true
    }

    /**  Whether the current device supports value-added services
     */
    fun isInServer(data: SmartServiceInfoBean?, abilityKey: String = "outdoor_data_cloud_store"): Boolean {
        var isInService = true
        val isPidHadVAS: Boolean = getValueAddData(data, abilityKey)?.isPidHadVAS ?: false
        val valuesAddStatusBean: DeviceValuesAddStatusBean? = getValueAddData(data, abilityKey)
        // An absent ability entry or a null inService keeps the default of true.
        if (valuesAddStatusBean != null) {
            isInService = valuesAddStatusBean.inService ?: true
        }
        L.i(TAG, "isInServer  inService=$isInService,isPidHadVAS=$isPidHadVAS")
        // Runs after getValueAddData has stored data, so the BLE check uses the devId of data.
        if (isPidHadVAS && !isSingleBleDevice(abilityKey)) {
            return isInService
        }
        return true
    }

    fun isInServer(devId: String, abilityKey: String = "outdoor_data_cloud_store"): Boolean {

        val valuesAddService = valuesAddService
        val deviceValuesAddLocalStatus = valuesAddService.getDeviceValuesAddLocalStatus(devId)
        L.d(TAG, "checkIsBleDevice deviceValuesAddLocalStatus=$deviceValuesAddLocalStatus")
        // A blank cached status gives null, which clears valueAddDataInfo and makes the answer
        // true.
        val valuesAddStatusBean: SmartServiceInfoBean? = if (deviceValuesAddLocalStatus.isNotBlank())
            JSON.parseObject(
                deviceValuesAddLocalStatus,
                SmartServiceInfoBean::class.java
            )
        else null
        return isInServer(valuesAddStatusBean, abilityKey)
    }


    private fun getValueAddInfoItem(
        result: SmartServiceInfoBean?,
        abilityKey: String
    ): DeviceValuesAddStatusBean? {
        // Both a missing map and a missing key return null.
        if (result != null && result.abilityMap?.containsKey(abilityKey) == true) {
            return result.abilityMap?.get(abilityKey)
        }
        return null
    }

    /**  Whether the current device is connected to the value-added service
     */
    fun isPidHadVAS(abilityKey: String = "outdoor_data_cloud_store"): Boolean {
        var returnData = false
        returnData = getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        return returnData
    }

    /**  Whether to show the cloud storage pop-up
     */
    fun isShowPopup(abilityKey : String = "outdoor_data_cloud_store"): Boolean {
        var isPidHadVAS : Boolean = false
        isPidHadVAS = getValueAddDataByAbilityKey(abilityKey)?.isPidHadVAS ?: false
        // Shows the pop-up only when hadPopup is exactly false; a null hadPopup or a missing entry
        // returns false.
        return if (isPidHadVAS && !isSingleBleDevice(abilityKey)) getValueAddDataByAbilityKey(abilityKey)?.hadPopup == false else false
    }

    /**  Cloud store is treated as unavailable for single BLE devices (or unknown devices)
     */
    private fun isSingleBleDevice(abilityKey : String): Boolean {
        val homeDataManager = ThingHomeSdk.getDataInstance()
        val deviceBean = homeDataManager.getDeviceBean(valueAddDataInfo?.devId)
        // A device id not found in home data counts as single BLE; other ability keys are never
        // treated this way.
        return (deviceBean?.isSingleBle ?: true) && (abilityKey == "outdoor_data_cloud_store")
    }


    fun isSupportValueAdd(abilityKey : String = "outdoor_data_cloud_store"): Boolean {
        // Single-BLE cloud-store devices get an empty URL, so they are unsupported even though
        // isInServer returns true for them.
        val isSupportValueAdd = getCommodityUrl().isNotBlank() && isInServer(abilityKey)
        L.i(TAG, "getIsSupportValueAdd  isSupportValueAdd=$isSupportValueAdd")
        return isSupportValueAdd
    }

    fun setShowPopup(isShow: Boolean, abilityKey : String = "outdoor_data_cloud_store") {
        // If there is no entry for the key, nothing is stored.
        getValueAddDataByAbilityKey(abilityKey)?.hadPopup = isShow
    }

    val cloudStore: DeviceValuesAddStatusBean?
        get() = getValueAddData(valueAddDataInfo, "outdoor_data_cloud_store")

    fun getCommodityUrl(abilityKey : String = "outdoor_data_cloud_store"): String {
        return if (isSingleBleDevice(abilityKey)) {
            ""
        } else {
            getValueAddDataByAbilityKey(abilityKey)?.commodityUrl ?: ""
        }
    }

    /**
     * 订单详情 orderListUrl
     */
    @Throws(MalformedURLException::class)
    fun getOrderListUrl(commodityUrl: String, abilityKey : String = "outdoor_data_cloud_store"): String {
        // Constructing the URL throws MalformedURLException for unparseable input before the
        // device check runs; host and protocol are only logged.
        val url = URL(commodityUrl)
        val host = url.host
        val protocol = url.protocol
        L.d(TAG, "getOrderListUrl  host=$host  protocol=$protocol")
        return if (isSingleBleDevice(abilityKey)) {
            ""
        } else {
            // Returns the same commodity URL that getCommodityUrl gives.
            getValueAddDataByAbilityKey(abilityKey)?.commodityUrl ?: ""
        }
    }

    /*   行程地图
     */
    val travelMapbox: DeviceValuesAddStatusBean?
        get() = getValueAddData(valueAddDataInfo, "travel_mapbox")


    fun getValueAddData(
        data: SmartServiceInfoBean?,
        abilityKey: String = "outdoor_data_cloud_store"
    ): DeviceValuesAddStatusBean? {
        // Every read through here, including the cloudStore and travelMapbox getters, rewrites the
        // shared field with data.
        this.valueAddDataInfo = data
        return getValueAddInfoItem(data, abilityKey)
    }

    fun getValueAddDataByAbilityKey(abilityKey: String = "outdoor_data_cloud_store"): DeviceValuesAddStatusBean? {
        return getValueAddData(valueAddDataInfo, abilityKey)
    }

    /**
     * Replaces the shared bean without doing a lookup.
     */
    fun setValueAddData(data: SmartServiceInfoBean?) {
        this.valueAddDataInfo = data
    }
}
