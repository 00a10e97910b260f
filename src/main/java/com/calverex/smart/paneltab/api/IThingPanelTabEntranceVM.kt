/*
 * Declares the view-model calls that switch the shown panel or preload one, with optional device,
 * group and bundle arguments.
 */
package com.calverex.smart.paneltab.api

import android.app.Activity
import android.os.Bundle

interface IThingPanelTabEntranceVM {

    fun shiftPanel(deviceId: String? = null, groupId: Long = 0, params: Bundle? = null)

    fun preloadPanel(
        context: Activity,
        deviceId: String? = null,
        groupId: Long = 0,
        launchExtra: Bundle? = null,
        contextExtra: Bundle? = null,
        isTab: Boolean = true,
    )
}
