/*
 * Reads cached device beans through PluginManager services and derives OTA-related facts from
 * their fields and meta map. The public checks return false, "" or null when a plugin service or
 * the device is missing. obtainOtaMethod combines these checks in a fixed order to pick the OTA
 * method for a device.
 */
package com.calverex.smart.ota.ui.kit.util

import android.text.TextUtils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.ota.ui.kit.bean.BeaconMethod
import com.calverex.smart.ota.ui.kit.bean.DirectConnectionMethod
import com.calverex.smart.ota.ui.kit.bean.GalaxyLinkMethod
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.WifiMethod
import com.calverex.smart.sdk.bean.DeviceBean

import kotlin.jvm.JvmStatic

/**
 * 业务类：
 * 1. 判断 OTA 升级场景；
 */
internal object DeviceUtils {

    /**
     * Looked up again on each access; null when the BLE plugin service is absent.
     */
    private val bleManager : IThingBleManager?
        get() = PluginManager.service(IThingBlePlugin::class.java)?.thingBleManager

    @JvmStatic
    fun getDeviceBean(devId: String): DeviceBean? {
        // Returns null when the device plugin service is not registered.
        val devPlugin = PluginManager.service(
            IThingDevicePlugin::class.java
        ) as IThingDevicePlugin? ?: return null
        return devPlugin.getDevListCacheManager().getDev(devId)
    }

    /**
     * Returns the first comma-separated token, e.g. "ab3x,yz" gives "ab3x". A null or empty input
     * gives "".
     */
    private fun getDeviceMainVenderId(pcc: String?): String {
        if (!TextUtils.isEmpty(pcc)) {
            val array = pcc!!.split((",").toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (array.isNotEmpty()) {
                return array[0]
            }
        }
        return ""
    }

    @JvmStatic
    fun getHotSpotName(devId: String): String {
        val deviceBean = getDeviceBean(devId)
        return if (deviceBean != null && deviceBean.meta != null) {
            // A missing key or a null value gives "".
            deviceBean.meta["hotspotName"] as String? ?: ""
        } else {
            ""
        }
    }

    @JvmStatic
    fun hasBleExtraModule(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        // Only the presence of the key is checked, not its value.
        return deviceBean != null && deviceBean.meta != null && deviceBean.meta["ext_module_in"] != null
    }

    @JvmStatic
    fun isApDirectDev(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        if (deviceBean != null && deviceBean.meta != null) {
            if (deviceBean.meta["isSupportDirectlyDevice"] != null) {
                return (deviceBean.meta["isSupportDirectlyDevice"] as Boolean?)!!
            }
        }
        return false
    }

    @JvmStatic
    fun isBleLocalOnline(devId: String): Boolean {
        // Returns false when no BLE manager is available.
        return with(bleManager) {
            this?.isBleLocalOnline(devId) ?: false
        }
    }

    @JvmStatic
    fun isDevUnderOnlineEnv(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        // Requires a gwType other than "v" and a runtimeEnv of exactly "prod".
        return deviceBean != null
                && !TextUtils.equals("v", deviceBean.gwType)
                && "prod" == deviceBean.runtimeEnv
    }

    private fun isDynamicGateway(deviceBean: DeviceBean?): Boolean {
        try {
            if (deviceBean != null && deviceBean.category != null) {
                val id = getDeviceMainVenderId(deviceBean.category)
                // Tests the third character of the first category token, e.g. "ab3x" gives true. A
                // token shorter than three characters throws; the exception is caught and false is
                // returned.
                if (!TextUtils.isEmpty(id) && id[2] == '3') {
                    return true
                }
            }
        } catch (tmp: Exception) {
        }
        return false
    }

    private fun isSubOfDynamicGateway(deviceBean: DeviceBean?): Boolean {
        // A sub-device is one whose communicationId differs from its devId. The dynamic-gateway
        // check has already confirmed the bean is non-null before the !! is reached.
        return isDynamicGateway(deviceBean) && !TextUtils.equals(
            deviceBean!!.communicationId,
            deviceBean.devId
        )
    }

    @JvmStatic
    fun isWifiBleDevice(devId: String): Boolean {
        val deviceBean = getDeviceBean(devId)
        // Needs both the Bluetooth flag and a product that reports Wi-Fi.
        return deviceBean != null && deviceBean.isBluetooth && deviceBean.productBean != null && deviceBean.productBean.hasWifi()
    }

    @JvmStatic
    fun obtainOtaMethod(devId: String): OtaMethod? {
        // Checks run in order and the first match wins. For example, a Blue Mesh device whose
        // product has Wi-Fi gets WifiMethod, and a device matching no check also falls back to
        // WifiMethod.
        val deviceBean = getDeviceBean(devId) ?: return null

        if (isSubOfDynamicGateway(deviceBean)) {
            return GalaxyLinkMethod
        }

        if (isApDirectDev(devId)) {
            return DirectConnectionMethod
        }

        if (deviceBean.isBlueMesh) {
            return if (deviceBean.productBean != null && deviceBean.productBean.hasWifi()) {
                WifiMethod
            } else {
                MeshMethod
            }
        }

        // Only SIG Mesh devices without Wi-Fi take MeshMethod; SIG Mesh Wi-Fi devices continue to
        // the later checks.
        if (deviceBean.isSigMesh and !deviceBean.isSigMeshWifi) {
            return MeshMethod
        }

        if (deviceBean.isBeacon) {
            return BeaconMethod
        }

        if (deviceBean.ability == 5) {
            return SingleBleMethod
        }

        return WifiMethod
    }
}
