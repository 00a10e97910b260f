/*
 * Holds package-wide outdoor settings, each read once from pack config with a resource value as
 * the default. It also holds helpers that classify a device by looking it up in the SDK's device
 * data. The category list is split from a comma-separated string. isOutdoorDevice and
 * filterDeviceByCategory both match a device's category against that list.
 */
package com.calverex.smart.outdoor.utils

import android.text.TextUtils
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.outdoor.api.R
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase
import com.calverex.smart.thingpackconfig.PackConfig
import java.text.SimpleDateFormat

/**
 * 设备icon
 */
const val HD_ICON = "HD_Icon_"

//便携户外设备品类，逗号分隔
var outdoorDeviceCategoryStr: String = PackConfig.getString("outdoors_product_codes",
        MicroContext.getApplication().resources.getString(R.string.outdoors_product_codes)) ?: ""

/**
 * Replaces the string and the list together. Assigning outdoorDeviceCategoryStr alone would leave
 * the list used for matching unchanged.
 */
fun setOutdoorDeviceCategory(outdoors_product_codes: String) {
    outdoorDeviceCategoryStr = outdoors_product_codes
    outdoorDeviceCategory = outdoors_product_codes.split(",")
}

/**
 * The split does no trimming, so "a, b" yields "a" and " b", and an empty string yields one empty
 * entry.
 */
var outdoorDeviceCategory = outdoorDeviceCategoryStr.split(",")

//便携户外设备管理usecase
val deviceManagerUseCase: IOutdoorDeviceManagerUseCase? =

        (MicroServiceManager.getInstance().findServiceByInterface<AbsOutdoorDomainService>(AbsOutdoorDomainService::class.java.name) as? AbsOutdoorDomainService)?.outdoorDeviceManagerUseCase

/**
 * 便携户外地图是否支持内置地图
 */
var isSupportInternalMap = PackConfig.getBoolean("is_support_builtin_map",MicroContext.getApplication().resources.getBoolean(R.bool.is_support_builtin_map))
/**
 * 便携户外地图是否支持app内导航
 */
var isSupportInternalNavigation = PackConfig.getBoolean("is_support_app_navigation", MicroContext.getApplication().resources.getBoolean(R.bool.is_support_app_navigation))

/**
 * OutdoorPanelUtil's initializer reads this to decide whether to fall back to the audio panel
 * resource.
 */
var isAudioSupport = PackConfig.getBoolean("is_audio_support",MicroContext.getApplication().resources.getBoolean(R.bool.is_audio_support))

fun isOutdoorDevice(devId: String): Boolean {

    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return false

    val category = deviceBean.productBean?.category
    // A null or empty category is rejected first, so the single empty entry from an empty config
    // string can never match.
    if (TextUtils.isEmpty(category)) return false
    return outdoorDeviceCategory.contains(category.toString())

}

fun filterDeviceByCategory(devId: String): Boolean {
    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return false

    val category = deviceBean.productBean?.category
    if (TextUtils.isEmpty(category)) return false
    return outdoorDeviceCategory.contains(category.toString())
}

fun formatDpTime(time: Long):String{
    // A new formatter is built on each call, using the default locale and time zone. Epoch
    // milliseconds for March 5 at 14:07 format as "3.05 14:07".
    val simpleDateFormat = SimpleDateFormat("M.dd HH:mm")
    return simpleDateFormat.format(time)
}

fun getDeviceCategory(devId: String): String {
    // Returns "ddc" both when the device is unknown and when its product has no category.
    val deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return "ddc"
    return deviceBean.productBean?.category ?: "ddc"
}
