package com.calverex.smart.activator.search.result.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.sdk.bean.ConnectResult

/**
 * What the searching page pairs with: the Wi-Fi, token and device the page was opened with, and
 * the activation and scan builders made from them.
 */
class SearchLoadingViewModel(application: Application) : AndroidViewModel(application) {
    var ssid: String? = null
    var password: String? = null
    var token: String? = null
    var uuid: String? = null
    var mac: String? = null
    var gwid: String? = null
    var devName: String? = null
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null
    var hgwBean: HgwBean? = null
    var activeModel: ThingDeviceActiveModeEnum? = null
    var mSecurityConfigs: String? = null
    var apnInfoActiveBean: ApnInfoActiveBean? = null

    /** Seconds the pairing may take. */
    var timeOut: Long = 120L
    var matterQrCodeBean: SetupPayload? = null
    var matterConnectResult: ConnectResult? = null
    var matterDeviceType: String? = null
    var mInstallCode: String? = null
    var mSubDevMac: String? = null
    var mPid: String? = null
    var isThirdPartyShared: Boolean = false

    /** Steps the page shows: find, register, initialise; a 4G gateway adds its APN step. */
    val stepGroupData: Int = 3
    val apnStepGroupData: Int = 4

    /** The activator for a link mode of the product; null where the page only scans. */
    fun getActiveModel(linkMode: Int): ThingDeviceActiveModeEnum? = when (ConfigModeEnum.getFromType(linkMode)) {
        ConfigModeEnum.EZ -> ThingDeviceActiveModeEnum.EZ
        ConfigModeEnum.AP -> ThingDeviceActiveModeEnum.AP
        ConfigModeEnum.QC -> ThingDeviceActiveModeEnum.QC
        ConfigModeEnum.QC_NO_WIFI -> ThingDeviceActiveModeEnum.QC_NO_WIFI
        ConfigModeEnum.QRCODE, ConfigModeEnum.BT_QRCODE -> ThingDeviceActiveModeEnum.QR
        ConfigModeEnum.GPRS -> ThingDeviceActiveModeEnum.GPRS
        ConfigModeEnum.NB -> ThingDeviceActiveModeEnum.NB
        ConfigModeEnum.WN -> ThingDeviceActiveModeEnum.WN
        ConfigModeEnum.ZIGSUB, ConfigModeEnum.SUB433 -> ThingDeviceActiveModeEnum.SUB
        ConfigModeEnum.BT -> ThingDeviceActiveModeEnum.SINGLE_BLE
        ConfigModeEnum.BLE_WIFI -> ThingDeviceActiveModeEnum.BLE_WIFI
        ConfigModeEnum.THING_4G_GW -> ThingDeviceActiveModeEnum.THING_4G_GW
        ConfigModeEnum.MATTER -> ThingDeviceActiveModeEnum.MATTER
        else -> null
    }

    /** The modes a device found by the multi-mode scan must offer to be paired here. */
    fun supportTypeList(): List<ThingDeviceActiveModeEnum> = listOfNotNull(
        activeModel,
        ThingDeviceActiveModeEnum.MULT_MODE,
        ThingDeviceActiveModeEnum.BLE_WIFI
    ).distinct()

    val thingDeviceActiveBuilder: ThingDeviceActiveBuilder
        get() = ThingDeviceActiveBuilder()
            .setContext(getApplication())
            .setActiveModel(activeModel)
            .setSsid(ssid)
            .setPassword(password)
            .setToken(token)
            .setTimeOut(timeOut)
            .setRelationId(SDKOperateManager.getSpaceId())
            .setUuid(uuid)
            .setGwId(gwid)
            .setPid(mPid)
            .setDeviceName(devName)
            .setSecurityConfig(mSecurityConfigs)
            .setApnInfoActiveBean(apnInfoActiveBean)
            .setThingActivatorScanDeviceBean(scanDeviceBean)
            .setMatterPayload(matterQrCodeBean)
            .setConnectResult(matterConnectResult)

    val thingActivatorScanBuilder: ThingActivatorScanBuilder
        get() = ThingActivatorScanBuilder().apply {
            setContext(getApplication())
            ssid?.let { setSSid(it) }
            password?.let { setPwd(it) }
            token?.let { setToken(it) }
            gwid?.let { setGwId(it) }
            setMillisTimeOut(timeOut * 1000)
        }
}
