/*
 * Classifies devices for gateway election from DeviceBean fields. The only public check,
 * isElectionSubDevice, combines a rule on the category's first comma-separated segment with a
 * comparison of devId and communicationId. The private helpers work out online state from the
 * connection type, and election support from the meta map.
 */
package com.calverex.smart.device.info.utils

import android.text.TextUtils
import com.calverex.smart.sdk.bean.DeviceBean

object ElectionGatewayUtils {
    /**
     * Splits on commas and keeps the first segment; a category with no comma comes back whole, and
     * an empty one gives an empty string.
     */
    private fun getDeviceMainVenderId(pcc: String): String {
        if (!TextUtils.isEmpty(pcc)) {
            val split = pcc.split(",")
            return split[0]
        }
        return ""
    }

    private fun isOnline(data: DeviceBean): Boolean {
        /**
         * 蓝牙、蓝牙mesh、beacon设备：带wifi时按云在线或在线状态判断，否则直接视为在线；
         * 其他设备直接使用在线状态。
         */
        if (data.isBluetooth || data.isBleMesh || data.isBeacon) {
            // 蓝牙 session有wifi的
            if (data.productBean.hasWifi()) {
                // 蓝牙mesh的话，要使用mesh的云在线，才能判断在线
                if (data.isBlueMeshWifi) {
                    return data.isCloudOnline
                }
                return data.isOnline
            }
            // 直接返回在线
            return true
        }
        return data.isOnline
    }


    /**
     * 判断是否支持动态网关, 目前规则是产线号第三位为3
     * @return true 支持，否则不行
     * @param deviceBean 待检测设备
     */
    private fun isSupportDynamicGateway(deviceBean: DeviceBean): Boolean {
        try {
            val category = deviceBean.category
            val deviceMainVenderId = getDeviceMainVenderId(category)
            // For example the category "ab3x,yz" gives "ab3x", whose third character is '3', so
            // the result is true; a segment shorter than three characters throws, which is caught
            // below and gives false.
            if (!TextUtils.isEmpty(deviceMainVenderId) && deviceMainVenderId[2] == '3') {
                return true
            }
        } catch (e: java.lang.Exception) {
            return false
        }
        return false
    }

    /**
     * 判断设备是否支持选举：设备在线、devId与communicationId相同，且meta中supportElection为true
     */
    private fun isSupportElection(deviceBean: DeviceBean?): Boolean {
        if (deviceBean == null) {
            return false;
        }
        // Only a device whose devId equals its communicationId counts, and the meta value must be
        // an actual Boolean, so a string "true" gives false.
        if (isOnline(deviceBean) && deviceBean.devId == deviceBean.communicationId) {
            val value = deviceBean.meta?.get("supportElection")
            if (value is Boolean) {
                return value ?: false
            }
        }
        return false
    }

    /**
     * 判断是否子设备，目前规则，devId和communicationId不一样，并且满足支持动态网关
     */
    fun isElectionSubDevice(deviceBean: DeviceBean): Boolean {
        // The category rule runs first; a device whose communicationId equals its devId is never a
        // sub-device, even when its category qualifies.
        return isSupportDynamicGateway(deviceBean)
                && deviceBean.communicationId != deviceBean.devId
    }

}
