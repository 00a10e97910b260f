/*
 * Extension helpers on nullable DeviceBean that treat a null receiver as a default result rather
 * than an error. DP values are read through getDPCurrentValue, which tries DPOfflineManager's
 * cached value parsed to the requested type first and falls back to DpStaticHelper. sdCardState
 * builds on these reads, on binocular parent lookup and on the SDK provider to pick which DPs
 * decide the storage state.
 */
package com.calverex.smart.camera.base.utils

import android.text.TextUtils

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo
import com.calverex.smart.camera.devicecontrol.operate.DPOfflineManager
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant
import com.calverex.smart.sdk.bean.DeviceBean

fun DeviceBean?.cameraConfigInfo(): ICameraConfigInfo? =
    this?.run { ThingIPCSdk.getCameraInstance()?.getCameraConfig(devId) }

/**
 * Returns null for a null receiver. If a cached value fails to parse, it falls through to
 * DpStaticHelper's current value instead of returning null.
 */
fun <T> DeviceBean?.getDPCurrentValue(dpCode: String?, tClass: Class<T>): T? {
    if (this == null) {
        return null
    }
    DPOfflineManager.getCurrentCacheValue(devId, dpCode)?.let {
        val value = DpStaticHelper.parseObject(devId, dpCode, it, tClass)
        if (value != null) {
            return value
        }
    }
    return DpStaticHelper.getCurrentValue(devId, dpCode, tClass)
}


/**
 * A null receiver fails at once with code "-1". Unlike BinocularUtils, nothing is cached and no
 * dialog is shown.
 */
fun DeviceBean?.getSubDevList(
    success: ((List<DeviceBean>) -> Unit)?,
    fail: ((String?, String?) -> Unit)? = null
) {
    if (this == null) {
        fail?.invoke("-1", "device bean is null")
        return
    }
    DeviceInfoUtils.getSubDevList(devId, success, fail)
}

/**
 * False when the bean or its productBean is null.
 */
val DeviceBean?.isBinocular: Boolean
    get() = this?.productBean?.category == "smsxj"

/**
 * check if device is binocular sub-camera.
 */
val DeviceBean?.isBinocularSubCamera: Boolean
    get() {
        // False when there is no parent id or no parent bean is found.
        val parent = DeviceInfoUtils.getDeviceBean(this?.parentDevId)
        return parent?.isBinocular ?: false
    }

fun DeviceBean?.sdkProvider(): Int = CameraConstant.getSdkProvider(this)

fun DeviceBean?.isDPSupport(dpCode: String?): Boolean =
    DpStaticHelper.isDPSupport(this?.devId, dpCode)

/**
 * Every code must be supported; with no codes passed, the result is true.
 */
fun DeviceBean?.isDPsSupport(vararg dpCodes: String): Boolean = dpCodes.all { isDPSupport(it) }

/**
 * A sub-device uses its parent's online state, and is treated as offline when the home proxy or
 * the parent bean is missing.
 */
val DeviceBean?.isOnlineOrParentOnline: Boolean
    get() = if (this == null) {
        false
    } else if (!TextUtils.isEmpty(parentDevId)) {
        ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(parentDevId)?.isOnline ?: false
    } else {
        isOnline
    }

fun DeviceBean?.sdCardState(): Int {
    if (this == null) {
        return 5
    }

    // Returns the parent's state instead. If the lookup by parentId finds nothing, the null
    // receiver yields 5.
    if (isBinocularSubCamera) {
        return DeviceInfoUtils.getDeviceBean(parentId).sdCardState()
    }

    // provider 3 reports storage through the storage bitmask dps instead of sd_status
    if (sdkProvider() == 3) {
        if (isDPsSupport("current_storage", "supported_storage")) {
            val current = getDPCurrentValue(
                dpCode = "current_storage",
                Int::class.java
            ) ?: 0
            val supported = getDPCurrentValue(
                dpCode = "supported_storage",
                Int::class.java
            ) ?: 0
            // Bitwise AND of the two masks. For example, current 2 and supported 1 give 0, so the
            // result is 5; current 2 and supported 3 give 2, so storage_status is read, defaulting
            // to 1.
            if ((current and supported) == 0) {
                return 5
            }

            return getDPCurrentValue(
                dpCode = "storage_status",
                Int::class.java
            )
                ?: 1
        }

        return 5
    }

    // All other providers read sd_status, and a missing value gives 5.
    return getDPCurrentValue(
        "sd_status",
        Int::class.java
    )
        ?: 5
}

/**
 * Java calls this as isSleeping(device). It is true only when basic_private reads exactly true;
 * null and false both give false.
 */
@get:JvmName("isSleeping")
val DeviceBean?.isSleeping: Boolean
    get() = getDPCurrentValue("basic_private", Boolean::class.java) == true
