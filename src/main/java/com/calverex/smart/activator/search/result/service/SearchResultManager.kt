/*
 * Stateless helpers for the end of device activation. finishActiveLogic does nothing if the
 * activity is already finishing. Otherwise it opens a device panel for a lone success, reports the
 * activated ids, broadcasts a close-all event, leaves the current activity and resets the shared
 * current room id. retryActive sends the user back either to the scan page or to the device guide
 * for the link mode.
 */
package com.calverex.smart.activator.search.result.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.activator.ui.kit.eventbus.sender.ThingConfigEventSender
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.api.router.UrlRouter
import com.calverex.stencil.utils.BaseActivityUtils

object SearchResultManager {

    fun finishActiveLogic(context: Context, successDeviceList: List<ThingDisplayActiveBean>?, openPanel: Boolean) {
        // Non-Activity contexts skip this check and run the whole sequence.
        if (context is Activity && context.isFinishing) {
            return
        }
        logd("success device is : $successDeviceList")
        // A null list, two or more devices, or openPanel false never opens a panel.
        if (successDeviceList != null && successDeviceList.size == 1 && openPanel) {
            ThingDeviceActivatorImpl.openDevicePanel(successDeviceList[0].successDevId)
        }
        logi("active device success , device num is " + successDeviceList?.size)
        // A null list is passed on as null, not as an empty list.
        ThingDeviceActivatorImpl.activeDeviceSuccess(successDeviceList?.map { it.successDevId })
        ThingConfigEventSender.sentCloseAllPageEvent("close_all")
        // For a non-Activity context nothing is popped, though the event and the room reset still
        // happen.
        val baseActivity = if (context is Activity) context else null
        if (baseActivity != null) {
            BaseActivityUtils.back(baseActivity)
        }
        ActivatorContext.mCurrentRoomId = 0
    }

    /**
     * Because && binds tighter than ||, every MATTER link mode goes to the scan page, while ZIGSUB
     * goes there only when sourceFrom equals "zigbeeInstallCode".
     */
    fun retryActive(context: Context?, linkmode: Int, sourceFrom: String?, gwId: String?) {
        if (context == null) {
            return
        }
        // Matter and Zigbee install-code devices retry through the scan page
        if (linkmode == ConfigModeEnum.MATTER.type || linkmode == ConfigModeEnum.ZIGSUB.type && TextUtils.equals(sourceFrom, "zigbeeInstallCode")) {
            val intent = Bundle().apply {
                putString("source", sourceFrom)
                putString("gwId", gwId)
            }
            val builder = UrlRouter.makeBuilder(context, "scan").putExtras(intent)
            UrlRouter.execute(builder)
        } else {
            // All other link modes, including ZIGSUB from other sources, open the device guide.
            RouterOperator.goToDeviceGuide(context, linkmode)
        }
    }
}
