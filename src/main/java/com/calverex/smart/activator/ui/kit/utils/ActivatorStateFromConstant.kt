/*
 * Decides which scan and pairing features are on, from three sources: a bundled JSON asset parsed
 * into AutoSerachCapacity, PackConfig booleans whose defaults come from R.bool resources, and
 * whether a Matter plugin service is registered. The parsed capacity is kept only after
 * isSupportAutoScan has been read; before that every capacity-based property parses the asset
 * again. PackConfig keys are read on each access, so results follow their current values.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.logw
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.AutoSerachCapacity
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin
import com.calverex.smart.thingpackconfig.PackConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ActivatorStateFromConstant {

    /**
     * Cache of the parsed capacity; null until isSupportAutoScan stores it, and never cleared
     * afterwards.
     */
    private var autoSerachCapacity: AutoSerachCapacity? = null
    private const val TAG = "Activator_NG"

    /**
     * Builds a comma-list in fixed order ez, ble, lightning, local, zigbee, matter, each with a
     * trailing comma: only EZ and Zigbee on gives "ez,zigbee,"; none on gives "". Uncached, each
     * check may reparse the asset.
     */
    val allSupportAutoScanCapacity: String
        get() {
            val allSupportAutoScanCapacity = StringBuilder()
            if (isSupportEZScan) {
                allSupportAutoScanCapacity.append("ez,")
            }
            if (isSupportBleScan) {
                allSupportAutoScanCapacity.append("ble,")
            }
            if (isSupportLigthScan) {
                allSupportAutoScanCapacity.append("lightning,")
            }
            if (isSupportLocalScan) {
                allSupportAutoScanCapacity.append("local,")
            }
            if (isSupportZigbeeScan) {
                allSupportAutoScanCapacity.append("zigbee,")
            }
            if (isSupportMatterScan) {
                allSupportAutoScanCapacity.append("matter,")
            }
            return allSupportAutoScanCapacity.toString()
        }

    // Parses the bundled asset each time until a result is cached by isSupportAutoScan
    fun getAutoSerachCapacity(): AutoSerachCapacity {
        if (this.autoSerachCapacity == null) {
            val json = getJson(ThingSdk.getApplication())
            // A parse failure logs the raw JSON and falls back to a default AutoSerachCapacity
            // instead of throwing.
            return try {
                val autoSerachCapacity = JSON.parseObject(
                    json,
                    AutoSerachCapacity::class.java
                )
                logi("autoSerachCapacity = $autoSerachCapacity")
                autoSerachCapacity
            } catch (ex: Exception) {
                loge("getAutoSerachCapacity exception = $ex ,json = $json}")
                AutoSerachCapacity()
            }
        }
        // The non-null assertion holds because the branch above always returns while the field is
        // null.
        return this.autoSerachCapacity!!
    }

    val isSupportZigbeeScan: Boolean
        get() = getAutoSerachCapacity().isSearchTypeZigbee()

    val isSupportLigthScan: Boolean
        get() = getAutoSerachCapacity().isSearchTypePegasus()

    val isSupportLocalScan: Boolean
        get() = getAutoSerachCapacity().isSearchTypeWired()

    /**
     * Needs both a packaging-level Bluetooth flag and the capacity's BLE search type.
     */
    val isSupportBleScan: Boolean
        get() = isSupportBluetooth && isSupportBleNew

    /**
     * Either the capacity's EZ type or the packaging flag is enough.
     */
    val isSupportEZScan: Boolean
        get() = isSupportEZNew || isSupportEZOld

    /**
     * The && short-circuits, so the plugin lookup and its warning happen only when the capacity
     * allows Matter.
     */
    val isSupportMatterScan: Boolean
        get() = (getAutoSerachCapacity().isSearchTypeMatter()
                && hasMatterPlugin())

    private val isSupportEZNew: Boolean
        private get() = getAutoSerachCapacity().isSearchTypeEZ()

    /**
     * Like the other PackConfig reads, the key's configured value wins and the bundled resource is
     * only the fallback.
     */
    private val isSupportEZOld: Boolean
        get() = PackConfig.getBoolean(
            "is_config_activator_ez",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_config_activator_ez)
        )

    // 角色是否支持扫描功能
    val isSupportAutoScan: Boolean
        get() {
            // Reading this property caches the capacity as a side effect, though the returned
            // value depends only on the close flag.
            autoSerachCapacity = getAutoSerachCapacity()
            return !PackConfig.getBoolean(
                "app_scan_device_function_close",
                ThingSdk.getApplication().resources.getBoolean(R.bool.app_scan_device_function_close)
            )
        }

    /**
     * Concatenates the asset's lines without separators; an IOException is printed and whatever
     * was read so far, possibly an empty string, is returned.
     */
    fun getJson(context: Context): String {
        val sb = StringBuilder()
        try {
            val manager = context.assets
            val bufferedReader = BufferedReader(
                InputStreamReader(manager.open("activator_auto_serach_capacity.json"))
            )
            bufferedReader.use {
                var line = ""
                // readLine returns null at end of stream, ending the loop; otherwise also copies
                // the line into line.
                while (bufferedReader.readLine()?.also {
                        line = it
                    } != null) {
                    sb.append(line)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return sb.toString()
    }

    private val isSupportBleNew: Boolean
        private get() = getAutoSerachCapacity().isSearchTypeBle()

    /**
     * True when either the BLE mesh flag or the plain BLE flag is set.
     */
    val isSupportBluetooth: Boolean
        get() {
            val isNeedBleMesh = PackConfig.getBoolean(
                "is_need_blemesh_support",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_blemesh_support)
            )
            val isNeedBle = PackConfig.getBoolean(
                "is_need_ble_support",
                ThingSdk.getApplication().resources.getBoolean(R.bool.is_need_ble_support)
            )
            return isNeedBleMesh || isNeedBle
        }

    // 角色是否支持摄像头扫描入网
    val isSupportCameraScan: Boolean
        get() = PackConfig.getBoolean(
            "is_scan_support",
            ThingSdk.getApplication().resources.getBoolean(R.bool.is_scan_support)
        )

    // 角色是否支持首页的 Matter 扫描功能
    val isSupportScanMatterInHomePage: Boolean
        get() {
            // Logged on each read under the Activator_NG tag.
            val supportScanMatterInHomePage = PackConfig.getBoolean(
                "scan_matter_in_homepage",
                ThingSdk.getApplication().resources.getBoolean(R.bool.scan_matter_in_homepage)
            )
            logi("isSupportScanMatterInHomePage = $supportScanMatterInHomePage", TAG)
            return supportScanMatterInHomePage
        }

    /**
     * A null from PluginManager means no Matter plugin is registered; that is logged as a warning
     * and reported as false.
     */
    private fun hasMatterPlugin(): Boolean {
        val service =
            PluginManager.service(IThingMatterDevicePlugin::class.java)
        if (service == null) {
            logw("dont have MatterPlugin")
            return false
        }
        return true
    }
}
