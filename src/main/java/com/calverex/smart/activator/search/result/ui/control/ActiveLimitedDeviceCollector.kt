/*
 * Receives devices whose activation hit a limit, together with their activation mode, adds any
 * device not yet in the view's list and passes the failure to the presenter's failureDisplayLogic,
 * which runs for every emitted value.
 */
package com.calverex.smart.activator.search.result.ui.control

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.search.result.util.e
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveLimitedDeviceCollector(private val presenter: SearchDeviceListPresenter) :FlowCollector<Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>> {


    override suspend fun emit(value: Pair<ThingDeviceActiveModeEnum, ThingDeviceActiveLimitBean>) {
        // With an empty uniqueId no lookup or add is done, but the failure is still reported
        // below.
        if (!TextUtils.isEmpty(value.second.uniqueId)) {
            val mutableList = presenter.mView.getAllData()
            val findDevice: ThingDisplayActiveBean? =
                mutableList.firstOrNull { TextUtils.equals(it.uniqueId, value.second.uniqueId) }
            if (findDevice == null) {
                ThingDisplayActiveBean(value.second).also {
                    presenter.mView.findDevice(it)
                }
                "activeLimitedDevice  findDevice-----add fail device  ".e()
            }
        }
        var relayMsg = ""
        // The error message is passed on only when isRelyCloud is exactly true; false or null send
        // an empty string.
        if (value.second.isRelyCloud == true) {
            relayMsg = value.second.errorMsg
        }
        presenter.failureDisplayLogic(value.second.errorCode,
            value.first,
            value.second.uniqueId,
            false,
            null,
            relayMsg,
            value.second)
    }


}
