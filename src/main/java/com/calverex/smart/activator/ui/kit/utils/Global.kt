/*
 * Finds which scanned Wi-Fi networks look like device hotspots for AP-mode activation. It also
 * holds small shared helpers: the activation modes counted as Bluetooth scan types, string lookup,
 * and opening a web page through the router. getSuitableAPList builds hotspot name patterns such
 * as "Name-XXXX". It reads them from the product's hotspot list, a bundled asset file, a theme
 * attribute and PackConfig. getApPrefixMatchList cuts each pattern down to its prefix and keeps
 * only the scan results whose SSID starts with one of those prefixes.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActiveWifiInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.extension.res2String
import com.calverex.smart.android.common.scanhelper.bean.WifiScanBean
import com.calverex.smart.android.common.utils.HostPrefixSources
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.widget.toast.ThingToastManager

/**
 * Shared by getBlueScanDeviceTypeList and isBleDeviceByScanResult, so a mode added here changes
 * what both report.
 */
private val blueScanDeviceTypeList = arrayListOf(
    ThingDeviceActiveModeEnum.SINGLE_BLE,
    ThingDeviceActiveModeEnum.SIGMESH_SUB,
    ThingDeviceActiveModeEnum.MESH_SUB,
    ThingDeviceActiveModeEnum.MESH_GW,
    ThingDeviceActiveModeEnum.BLE_WIFI,
    ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST,
    ThingDeviceActiveModeEnum.MULT_MODE,
    ThingDeviceActiveModeEnum.MULT_BLE,
    ThingDeviceActiveModeEnum.ZIGBEE_SUB,
    ThingDeviceActiveModeEnum.BLE_CAT1,
    ThingDeviceActiveModeEnum.BEACON,
)

fun getApPrefixMatchList(
    context: Context?,
    wifiList: List<WifiScanBean>?
): List<ThingActiveWifiInfoBean> {

    // A null context, or a null or empty scan list, returns an empty list before any configuration
    // is read.
    if (context == null || wifiList.isNullOrEmpty()) return emptyList()
    // Keeps the text before the first dash and adds a dash back, so "SmartLife-XXXX" becomes
    // "SmartLife-" and a pattern with no dash, "Foo", becomes "Foo-".
    val devicePrefixList = getSuitableAPList(context).map { it.split("-").toTypedArray()[0] + "-" }
    val apPrefixList = devicePrefixList.toMutableList()
    logi("apPrefixList = $apPrefixList")
    // Extra hotspot prefixes are added only when ThingCommonUtil reports the common app.
    if (ThingCommonUtil.isThingCommonApp(context)) {
        apPrefixList.addAll(HostPrefixSources.buildHotspots)
    }
    return wifiList.filter {
        // With no prefixes at all, nothing matches and the result is empty.
        apPrefixList.isNotEmpty() && apPrefixList.any { prefix -> it.ssid.startsWith(prefix) }
    }.map {
        // The password flag is stored as an Int, 1 when the network needs a password and 0
        // otherwise.
        ThingActiveWifiInfoBean(it.ssid, needPwd = if (it.isNeedPwd) 1 else 0, rssi = it.signalStrengthLevel)
    }.toList().also {
        logi("getApPrefixMatchList = $it")
    }
}

fun getBlueScanDeviceTypeList(): ArrayList<ThingDeviceActiveModeEnum> =
    blueScanDeviceTypeList


/**
 * whether all activator types supported by the scan result are bluetooth scan types
 */
fun ThingActivatorScanDeviceBean.isBleDeviceByScanResult(): Boolean {
    // containsAll is true for an empty collection, so a scan result that lists no activator types
    // also counts as a Bluetooth device.
    return blueScanDeviceTypeList.containsAll(this.supprotActivatorTypeList)
}


/**
 * Uses the application context, so callers need no Context of their own.
 */
fun getString(resId: Int): String {
    return resId.res2String(ThingSdk.getApplication())
}

fun openWebPage(context: Context, url: String?) {
    // A null or empty URL shows a toast and returns without routing.
    if (url.isNullOrEmpty()) {
        ThingToastManager.newBuilder(context)
            .content(context.getString( com.calverex.smart.activator.ui.kit.R.string.url_config_is_empty))
            .show()
        return
    }

    // "Uri" carries the page address and "transition_type" the animation; both go to the
    // "thingweb" route.
    val bundle = Bundle()
    bundle.putString("Uri", url)
    bundle.putString("transition_type", "bottom_to_top")
    UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle))
}

/**
 * The result keeps insertion order: product hotspot entries first, then configured names not
 * already present.
 */
fun getSuitableAPList(context: Context): List<String> {
    val resultList = mutableListOf<String>()
    resultList.addAll(ActivatorContext.getThirdCategoryDetailHotSpotListByPid())
    logi("getSuitableAPList thirdBeanDetail result = $resultList")


    val assetsData = AssetsUtils.getDataFromAssets(context, "asset_resource.json")
    var apModeDefaultID = assetsData.ap_mode_ssid
    // The theme attribute is read only when the asset file has no ap_mode_ssid value.
    if (apModeDefaultID == null) {
        val typedArray = context.obtainStyledAttributes(intArrayOf(R.attr.ap_default_ssid))
        apModeDefaultID = typedArray.getString(0)
        typedArray.recycle()
    }
    logi("getSuitableAPList from res, $apModeDefaultID")
    // PackConfig's "ap_mode_ssid" wins when it is set; otherwise the asset or theme value is the
    // default.
    val apModeAssetsSSID = PackConfig.getString("ap_mode_ssid", apModeDefaultID)
    logi("getSuitableAPList PackConfig ap_mode_ssid = ${PackConfig.getString("ap_mode_ssid", "")}")
    // The hard-coded default is added only when no SSID is configured and the product list gave
    // nothing.
    if (TextUtils.isEmpty(apModeAssetsSSID)) {
        if (resultList.isEmpty()) {
            resultList.add("SmartLife-XXXX")
        }
    } else {
        // With limit 0 the split keeps trailing empty pieces, so "A|B|" gives ["A","B",""], and
        // dropLastWhile trims it to ["A","B"].
        var supportModelName: List<String> = Regex("\\|").split(apModeAssetsSSID!!, 0)
        supportModelName = supportModelName.dropLastWhile { it.isEmpty() }
        for (name in supportModelName) {
            // The contains check avoids duplicates, for example when the product list already
            // holds "A-XXXX".
            if (!resultList.contains("$name-XXXX")) {
                resultList.add("$name-XXXX")
            }
        }
    }
    logi("getSuitableAPList result = $resultList")
    return resultList
}

/** The package the app's resources are looked up in by name. */
fun getPackageName(context: Context): String = context.packageName
