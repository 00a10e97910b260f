package com.calverex.smart.activator.ui.kit.analysis

import com.calverex.smart.android.common.utils.L

/**
 * The pairing screens' event points (what the user saw and tapped during pairing). Each event is
 * kept, with its values, in the order it happened, and written to the log.
 */
class ThingActivatorEventPointsUploadKit private constructor() {

    private val events = mutableListOf<Pair<String, List<Any?>>>()

    /** The events recorded so far, oldest first. */
    fun recordedEvents(): List<Pair<String, List<Any?>>> = synchronized(events) { events.toList() }

    private fun track(name: String, values: Array<out Any?>) {
        synchronized(events) { events.add(name to values.toList()) }
        L.i(TAG, "event $name ${values.joinToString()}")
    }

    fun activatorBindLinkUpload(vararg values: Any?) = track("activatorBindLinkUpload", values)

    fun apPageApInAroundWifi(vararg values: Any?) = track("apPageApInAroundWifi", values)

    fun autoScanExpose(vararg values: Any?) = track("autoScanExpose", values)

    fun bindLinkResultUpload(vararg values: Any?) = track("bindLinkResultUpload", values)

    fun bleTemplateDevCountUpload(vararg values: Any?) = track("bleTemplateDevCountUpload", values)

    fun bleTemplateStartConfigUpload(vararg values: Any?) = track("bleTemplateStartConfigUpload", values)

    fun changeAutoScanWifiState(vararg values: Any?) = track("changeAutoScanWifiState", values)

    fun clickAutoScanBleConfig(vararg values: Any?) = track("clickAutoScanBleConfig", values)

    fun clickAutoScanIcon(vararg values: Any?) = track("clickAutoScanIcon", values)

    fun clickAutoScanWifiConfig(vararg values: Any?) = track("clickAutoScanWifiConfig", values)

    fun clickCancelActive(vararg values: Any?) = track("clickCancelActive", values)

    fun clickCancelActiveContinue(vararg values: Any?) = track("clickCancelActiveContinue", values)

    fun clickCancelActiveFlow(vararg values: Any?) = track("clickCancelActiveFlow", values)

    fun clickChangeWifi(vararg values: Any?) = track("clickChangeWifi", values)

    fun clickChangeWifiDialogCancel(vararg values: Any?) = track("clickChangeWifiDialogCancel", values)

    fun clickCommonLink(vararg values: Any?) = track("clickCommonLink", values)

    fun clickDeviceGuideChangeLinkModeDialogItem(vararg values: Any?) = track("clickDeviceGuideChangeLinkModeDialogItem", values)

    fun clickDeviceGuidePageClose(vararg values: Any?) = track("clickDeviceGuidePageClose", values)

    fun clickDeviceGuidePageNextStep(vararg values: Any?) = track("clickDeviceGuidePageNextStep", values)

    fun clickEzAndApWifiDialogAp(vararg values: Any?) = track("clickEzAndApWifiDialogAp", values)

    fun clickEzAndApWifiDialogEz(vararg values: Any?) = track("clickEzAndApWifiDialogEz", values)

    fun clickLocationDialogGoSetting(vararg values: Any?) = track("clickLocationDialogGoSetting", values)

    fun clickLocationDialogIgnore(vararg values: Any?) = track("clickLocationDialogIgnore", values)

    fun clickQuitSearchResult(vararg values: Any?) = track("clickQuitSearchResult", values)

    fun clickSSidOpenLocationPermission(vararg values: Any?) = track("clickSSidOpenLocationPermission", values)

    fun clickWifi(vararg values: Any?) = track("clickWifi", values)

    fun clickWifi24GDialogManualInput(vararg values: Any?) = track("clickWifi24GDialogManualInput", values)

    fun clickWifi24GDialogRefresh(vararg values: Any?) = track("clickWifi24GDialogRefresh", values)

    fun clickWifi24GDialogWifiItem(vararg values: Any?) = track("clickWifi24GDialogWifiItem", values)

    fun clickWifiConnectDialogGoSetting(vararg values: Any?) = track("clickWifiConnectDialogGoSetting", values)

    fun clickWifiConnectDialogIgnore(vararg values: Any?) = track("clickWifiConnectDialogIgnore", values)

    fun clickWifiListItem(vararg values: Any?) = track("clickWifiListItem", values)

    fun clickWifiNextStep(vararg values: Any?) = track("clickWifiNextStep", values)

    /** The entrance the current pairing was started from, sent with its events. */
    var currentEntranceType: String? = null

    /** The current pairing's trace id, sent with its events. */
    var currentRtId: String? = null

    fun discoverPopWindowExpose(vararg values: Any?) = track("discoverPopWindowExpose", values)

    fun eventEntryTypeUpload(vararg values: Any?) = track("eventEntryTypeUpload", values)

    fun eventUpload(vararg values: Any?) = track("eventUpload", values)

    fun exposeWifi24GDialog(vararg values: Any?) = track("exposeWifi24GDialog", values)

    fun exposeAutoScanIcon(vararg values: Any?) = track("exposeAutoScanIcon", values)

    fun exposeAutoScanResult(vararg values: Any?) = track("exposeAutoScanResult", values)

    fun exposeCancelActiveDialog(vararg values: Any?) = track("exposeCancelActiveDialog", values)

    fun exposeChangeWifiDialog(vararg values: Any?) = track("exposeChangeWifiDialog", values)

    fun exposeDeviceResetGuidePage(vararg values: Any?) = track("exposeDeviceResetGuidePage", values)

    fun exposeEzAndApWifiDialog(vararg values: Any?) = track("exposeEzAndApWifiDialog", values)

    fun exposeLocationDialog(vararg values: Any?) = track("exposeLocationDialog", values)

    fun exposeWifi(vararg values: Any?) = track("exposeWifi", values)

    fun exposeWifiConnectDialog(vararg values: Any?) = track("exposeWifiConnectDialog", values)

    fun exposeWifiConnectPage(vararg values: Any?) = track("exposeWifiConnectPage", values)

    fun firstLevelClick(vararg values: Any?) = track("firstLevelClick", values)

    fun manualSubActiveEntrance(vararg values: Any?) = track("manualSubActiveEntrance", values)

    fun manualSubActiveSuccess(vararg values: Any?) = track("manualSubActiveSuccess", values)

    fun matterActiveStepTrack(vararg values: Any?) = track("matterActiveStepTrack", values)

    fun searchResultPageStartEZ(vararg values: Any?) = track("searchResultPageStartEZ", values)

    fun thirdCategoryUpload(vararg values: Any?) = track("thirdCategoryUpload", values)

    fun uploadScanDevListCount(vararg values: Any?) = track("uploadScanDevListCount", values)

    fun wifiInputPageContinue(vararg values: Any?) = track("wifiInputPageContinue", values)

    fun wifiInputPageSwitchWifi(vararg values: Any?) = track("wifiInputPageSwitchWifi", values)

    companion object {
        private const val TAG = "thingActivator_event"
        private val shared by lazy { ThingActivatorEventPointsUploadKit() }

        @JvmStatic
        fun getInstance(): ThingActivatorEventPointsUploadKit = shared
    }
}
