package com.calverex.smart.activator.ui.kit.route

import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import android.content.Context
import android.os.Bundle
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.Serializable

/**
 * Opens the pairing pages through the router, with the bundle keys the target pages read:
 * "activator_device_guide" (ActivatorDeviceGuideApp), "activator-search-result" (SearchResultApp,
 * whose fragments read the config_* keys), "assist_guide_page", "scan" and the home page.
 */
object RouterOperator {

    private const val DEVICE_GUIDE = "activator_device_guide"
    private const val SEARCH_RESULT = "activator-search-result"

    /** Device guide for a link mode; the QR/NB paths also hand over the device's uuid and mac. */
    @JvmOverloads
    fun goToDeviceGuide(
        context: Context,
        linkMode: Int,
        ssid: String? = null,
        pwd: String? = null,
        uuid: String? = null,
        mac: String? = null
    ) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            putString("config_ssid", ssid)
            putString("config_pass", pwd)
            putString("config_uuid", uuid)
            putString("config_mac", mac)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, DEVICE_GUIDE, bundle))
    }

    /** Device guide for a category product (its first link mode), optionally under a gateway. */
    @JvmOverloads
    fun goToDeviceGuide(context: Context, thirdBean: CategoryLevelThirdBean, gwId: String? = null) {
        val bundle = Bundle().apply {
            putSerializable("level_third_detail", thirdBean)
            putString("config_gwid", gwId)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, DEVICE_GUIDE, bundle))
    }

    /** Device guide with the product's guide info and the Wi-Fi the user entered. */
    fun goToDeviceGuide(context: Context, guideInfoBean: ThingPidGuideInfoBean, ssid: String?, pwd: String?) {
        val bundle = Bundle().apply {
            putSerializable("guide_Info_bean", guideInfoBean)
            putString("config_ssid", ssid)
            putString("config_pass", pwd)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, DEVICE_GUIDE, bundle))
    }

    /** Result page that activates in the given link mode with the Wi-Fi, token and gateway given. */
    fun goToSearchResult(
        context: Context,
        linkMode: Int,
        ssid: String? = null,
        password: String? = null,
        token: String? = null,
        gwId: String? = null,
        deviceName: String? = null,
        timeOutValue: Long = 0L,
        matterSetupPayload: SetupPayload? = null,
        matterConnectResult: ConnectResult? = null,
        sourceFrom: String? = null,
        matterDeviceType: String? = null,
        fromShare: Boolean = false,
        apnInfoActiveBean: ApnInfoActiveBean? = null,
    ) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            putString("config_ssid", ssid)
            putString("config_pass", password)
            putString("config_token", token)
            putString("config_gwid", gwId)
            putString("device_name", deviceName)
            putLong("active_timeout", timeOutValue)
            putSerializable("config_matter_qrcode_bean", matterSetupPayload)
            putSerializable("config_matter_connect_result", matterConnectResult)
            putString("matter_scan_from", sourceFrom)
            putString("matter_device_type", matterDeviceType)
            putBoolean("config_matter_third_party_shared", fromShare)
            putSerializable("device_apn_info_config", apnInfoActiveBean)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** The result page's failure step for a Matter device that could not be reached. */
    fun goToMatterFailurePage(context: Context, type: Int, errorCode: String?, gwId: String?, sourceFrom: String?, fromShare: Boolean) {
        val bundle = Bundle().apply {
            putInt("config_mode", type)
            putString("failure_code", errorCode)
            putString("config_gwid", gwId)
            putString("matter_scan_from", sourceFrom)
            putBoolean("config_matter_third_party_shared", fromShare)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Result page for a device found by QR code (uuid) and its mac. */
    fun goToSearchResult(context: Context, linkMode: Int, uuid: String?, mac: String?) {
        val bundle = Bundle().apply {
            putInt("config_mode", linkMode)
            putString("config_uuid", uuid)
            putString("config_mac", mac)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Result page for a device that is already activated. */
    @JvmOverloads
    fun goToSearchResult(context: Context, deviceBean: DeviceBean?, moreProductInfo: Boolean = false) {
        val ids = arrayListOf<String>()
        deviceBean?.devId?.let { ids.add(it) }
        goToSearchResultByDevId(context, ids, moreProductInfo)
    }

    /** Result page for activated sub-devices; the room page opens when they support rooms. */
    fun goToSearchResult(context: Context, deviceList: List<DeviceBean>, isSubDevicesSupportRoom: Boolean) {
        val bundle = Bundle().apply {
            putStringArrayList("device_id_list", ArrayList(deviceList.mapNotNull { it.devId }))
            putBoolean("is_sub_devices_support_room", isSubDevicesSupportRoom)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Result page for the scanned devices (and their limits) chosen on the add-device home. */
    fun goToSearchResult(
        context: Context,
        gwId: String?,
        ssid: String?,
        password: String?,
        token: String?,
        deviceList: List<ThingActivatorScanDeviceBean>,
        deviceLimitList: List<ThingDeviceActiveLimitBean>,
        selectedDevUniqueId: String?,
        isOpenSearchBle: Boolean,
        isOpenMqtt: Boolean
    ) {
        val bundle = Bundle().apply {
            putString("config_gwid", gwId)
            putString("config_ssid", ssid)
            putString("config_pass", password)
            putString("config_token", token)
            putSerializable("scan_device_list", ArrayList(deviceList))
            putSerializable("limit_device_list", ArrayList(deviceLimitList))
            putString("ble_template_auto_config_id", selectedDevUniqueId)
            putBoolean("is_open_result_page_search_ble", isOpenSearchBle)
            putBoolean("is_open_mqtt", isOpenMqtt)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Result page for activated devices given by id. */
    fun goToSearchResultByDevId(context: Context, devIds: ArrayList<String>, moreProductInfo: Boolean) {
        val bundle = Bundle().apply {
            putStringArrayList("device_id_list", devIds)
            putBoolean("more_product_info", moreProductInfo)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, SEARCH_RESULT, bundle))
    }

    /** Picture-and-text guide page. */
    fun openAssistGuidePage(
        context: Context,
        title: String?,
        preText: String?,
        nextText: String?,
        confirmText: String?,
        guideList: List<GuideListItemBean>,
        requestCode: Int
    ) {
        val bundle = Bundle().apply {
            putString("first_title_tag", title)
            putString("pre_btn_text", preText)
            putString("next_btn_text", nextText)
            putString("confirm_btn_text", confirmText)
            putSerializable("guide_list", ArrayList(guideList) as Serializable)
            putInt("request_code", requestCode)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "assist_guide_page", bundle))
    }

    /** QR scanner (route "scan"); a numeric request code is handed to the router. */
    @JvmOverloads
    fun openScanQrCode(context: Context, requestCode: String? = null, isShowKeyBoardItem: Boolean = true) {
        val bundle = Bundle().apply {
            putBoolean("isShowKeyBoardItem", isShowKeyBoardItem)
        }
        val builder = UrlRouter.makeBuilder(context, "scan", bundle)
        requestCode?.toIntOrNull()?.let { builder.setRequestCode(it) }
        UrlRouter.execute(builder)
    }

    /** Back to the app's home page. */
    fun openHomePage(context: Context) {
        UrlRouter.execute(context, "thingSmart://home")
    }
}
