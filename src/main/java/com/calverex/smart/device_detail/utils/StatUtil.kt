package com.calverex.smart.device_detail.utils

import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean

/** Records a tap on one of the device detail page's entries. */
object StatUtil {
    private const val EVENT_SUB_FUNCTION = "device_detail_sub_function"

    fun setSubFunctionEvent(id: String, viewModel: DeviceDetailViewModel, deviceBean: DeviceBean?) {
        val statService = viewModel.statService ?: return
        val infos = HashMap<String, String>()
        infos["id"] = id
        if (deviceBean != null) {
            infos["devId"] = deviceBean.devId
            infos["pid"] = deviceBean.productId
        }
        viewModel.mGroupBean?.let { infos["groupId"] = it.id.toString() }
        statService.event(EVENT_SUB_FUNCTION, infos)
    }
}
