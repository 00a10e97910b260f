/*
 * Answers feature-flag questions for the activator UI. Most flags go through
 * getBooleanConfigByKey, which asks PackConfig for the key and passes the matching boolean
 * resource as the default. Each of those flags logs its value on every call. The EZ BLE flag
 * instead reads a Tangram config group from a service looked up once, when the object is
 * initialised.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.thingtangramapi.TangramApiService

object DynmicConfigManager {

    /**
     * Resolved once at object initialisation. If no service is registered, it stays null and
     * ezBleFirstEnable returns false.
     */
    private var mTangramService: TangramApiService? = MicroServiceManager.getInstance()
        .findServiceByInterface(TangramApiService::class.java.name)

    private const val TAG = "DynmicConfigManager"

    private fun getBooleanConfigByKey(resId: Int, keyName: String): Boolean {
        // An empty key returns false without reading the resource. Otherwise the resource value is
        // used as PackConfig's default for the key.
        return if (keyName.isEmpty()) {
            false
        } else PackConfig.getBoolean(
            keyName,
            ThingSdk.getApplication().resources.getBoolean(resId)
        )
    }

    fun enable5GWifiBand(): Boolean {
        val enable = getBooleanConfigByKey(
            R.bool.enable_5g_wifi_band_detect,
            "enable_5g_wifi_band_detect"
        )
        logi("enable5GWifiBand = $enable")
        return enable
    }

    fun enableApDetect(): Boolean {
        val enable = getBooleanConfigByKey(
            R.bool.Enable_APDetect,
            "Enable_APDetect"
        )
        logi("Enable_APDetect = $enable")
        return enable
    }

    fun enableApHotspotPrefix(): Boolean {
        val enable = getBooleanConfigByKey(
            R.bool.enable_ap_auto_detect,
            "enable_ap_auto_detect"
        )
        logi("enableApHotspotPrefix = $enable")

        return enable
    }

    fun enableWifiQueryBeforeActivator(): Boolean {
        val enable = getBooleanConfigByKey(
            R.bool.enable_device_wifirecommend,
            "enable_device_wifirecommend"
        )
        logi("enableWifiQueryBeforeActivator = $enable")

        return enable
    }

    fun ezBleFirstEnable(): Boolean {
        val service = mTangramService ?: return false
        // Reads the group at path "activator:EZBleFirstEnable" and then the key of the same name
        // inside it. The result is false when the group or the value is absent.
        val group = service.path("activator:$EZ_BLE_FIRST_ENABLE")
        val b = group?.valueBoolean(EZ_BLE_FIRST_ENABLE, false)
        logi("EZBleFirstEnable = $b", TAG)
        return b ?: false
    }

    fun getBlueTemplateInAutoScan(): Boolean {
        val resourceBoolean = getBooleanConfigByKey(
            R.bool.is_activator_ble_template_support,
            "is_activator_ble_template_support"
        )
        logi("getBlueTemplateInAutoScan = $resourceBoolean")
        return resourceBoolean
    }

    /**
     * Unlike the other PackConfig flags, this one is not logged.
     */
    fun isAutoScanSupportMultGateway(): Boolean {
        return getBooleanConfigByKey(R.bool.enable_gate_way_subdevice, "enable_gate_way_subdevice")
    }

    private const val EZ_BLE_FIRST_ENABLE = "EZBleFirstEnable"


}
