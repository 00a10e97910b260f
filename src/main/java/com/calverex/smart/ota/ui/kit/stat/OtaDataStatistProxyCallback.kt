/*
 * Wraps another OTA status listener and adds analytics reporting. Every status change goes to the
 * wrapped owner first; then, if the payload is a ThingDevUpgradeStatusBean, the status drives
 * OTALogRecorder. Status 100 stores a start time for the device. Statuses 3, 4 and 7 log the
 * elapsed time since the start time stored for that device id, record a V1 event, and then send V2
 * result and error events unless the failure code is whitelisted.
 */
package com.calverex.smart.ota.ui.kit.stat

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.panel.newota.presenter.OTALogRecorder
import com.calverex.smart.panel.ota.listener.IOtaStatusListener

import java.util.HashMap

/**
 * 业务类：
 * 1. 代理拦截 OTA 状态回调，并进行埋点数据的上报；
 */
internal class OtaDataStatistProxyCallback(val owner: IOtaStatusListener) :
    IOtaStatusListener {

    companion object {
        const val TAG = "OtaDataStatistProxyCallback"

        /**
         * A failure (status 4) whose error code is in this list sends no V2 events at all, though
         * the V1 event is still recorded; a null code never matches.
         */
        val WHITE_LIST_ERROR = listOf( "5000", "5013", "5004", "5005")
    }

    private fun checkErrorInWhiteList(errorCode: String?): Boolean {
        return WHITE_LIST_ERROR.contains(errorCode)
    }

    private fun dealDevOtaDataStatist(
        devId: String, otaStatus: Int, otaType: Int, bizObj: ThingDevUpgradeStatusBean
    ) {
        when (otaStatus) {
            // 3: success, 4: failure, 7: timeout
            3, 4, 7 -> {

                val startTime = OTALogRecorder.getInstance().getCurDevStartTime(devId)
                L.d(
                    TAG,
                    "dealDevOtaDataStatist >> [$devId] ota end result: $otaStatus, cost time: " +
                            "${System.currentTimeMillis() - startTime}."
                )

                // The V1 event is recorded for all three end statuses, before the whitelist check.
                OTALogRecorder.getInstance().recordOtaEventV1(devId, otaStatus)
                // One map is reused for both V2 events and is cleared between them.
                val map = HashMap<String, Any>()
                if (4 == otaStatus &&
                    checkErrorInWhiteList(bizObj.errorCode)
                ) {
                    // do nothing as white list
                } else {
                    // Success reports status 1; failure and timeout both report 0.
                    if (3 == otaStatus) {
                        map["status"] = 1
                    } else {
                        map["status"] = 0
                    }
                    OTALogRecorder.getInstance().recordOtaEventV2("thing_dvz64qryjsr3gzhyxnob9r4zqbbkbko9", map)

                    // failure details are only reported for failed or timed out upgrades
                    if (3 != otaStatus) {
                        // Clearing stops the error event from also carrying the "status" key.
                        map.clear()
                        if (7 == otaStatus) {
                            // A timeout reports this fixed code and reason instead of the bean's
                            // error fields.
                            map["errorCode"] = 1024
                            map["errorReason"] = "ota upgrade timeout"
                        } else {
                            // Null error fields are sent as empty strings.
                            map["errorCode"] = bizObj.errorCode ?: ""
                            map["errorReason"] = bizObj.errorMsg ?: ""
                        }
                        OTALogRecorder.getInstance().recordOtaEventV2("thing_xzrzuq6tj7fbacedepnajgp80chsqwoi", map)
                    }
                }
            }
            // upgrade start
            100 -> {
                val currentTimeMillis = System.currentTimeMillis()
                L.d(TAG, "dealDevOtaDataStatist >> [$devId] start at: $currentTimeMillis")
                OTALogRecorder.getInstance().setOtaStartTime(devId, currentTimeMillis)
            }
        }
    }

    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        // The owner is notified before any reporting and whatever the payload type. Reporting uses
        // the bean's own devId, not the devId parameter.
        owner.onStatusChanged(otaStatus, otaType, devId, obj)

        val bizObj = obj as? ThingDevUpgradeStatusBean
        if (bizObj != null) {
            dealDevOtaDataStatist(bizObj.devId, otaStatus, otaType, bizObj)
        }
    }

}
