package com.calverex.smart.scene.device.datapointdetail

import com.calverex.smart.scene.model.device.DeviceActionDetailBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean

/** The function whose value dialog is shown, with the dialog's content. */
class DpDialogBean(
    val deviceActionDetailBean: DeviceActionDetailBean,
    val contentViewPagerBean: ContentViewPagerBean?,
)
