/*
 * Forwards each successfully activated device, with its optional activation mode and optional
 * extra info, unchanged to the presenter's successLogic; the collector keeps no state of its own.
 */
package com.calverex.smart.activator.search.result.ui.control

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.sdk.bean.DeviceBean
import kotlinx.coroutines.flow.FlowCollector

internal class ActiveSucceedDeviceCollector(private val presenter: SearchDeviceListPresenter) : FlowCollector<Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>> {
    override suspend fun emit(value: Triple<ThingDeviceActiveModeEnum?, DeviceBean, SuccessDeviceMoreInfoBean?>) {
        presenter.successLogic(value)
    }
}
