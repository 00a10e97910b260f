/*
 * Turns a home into sorted widget rows. Owned and shared devices and groups become items only when
 * they have a switch data point. Group items get a "group:" key prefix, carry their group id and
 * are always marked online. The rows are ordered by homeDisplayOrder and then by key.
 */
package com.aldano.widget

import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HGroupBean
import com.aldano.core.model.ui.HHomeBean

fun HHomeBean.toItems(): List<WidgetDeviceItem> = buildItems()

private fun HDeviceBean.toItem(): WidgetDeviceItem? {
    val dp = switchDp ?: return null
    return WidgetDeviceItem(
        key         = id,
        name        = name,
        iconUrl     = iconUrl,
        isOnline    = isOnline,
        switchDpId  = dp.dp,
        switchValue = dp.value,
        groupId     = null,
        homeDisplayOrder = this.homeDisplayOrder,
    )
}

private fun HGroupBean.toItem(): WidgetDeviceItem? {
    val dp = switchDp ?: return null
    return WidgetDeviceItem(
        key         = "group:$id",
        name        = name,
        iconUrl     = iconUrl,
        isOnline    = true,
        switchDpId  = dp.dp,
        switchValue = dp.value,
        groupId     = id,
        homeDisplayOrder = this.homeDisplayOrder,
    )
}

private fun HHomeBean.buildItems(): List<WidgetDeviceItem> {
    val deviceItems = (devices + sharedDevices).mapNotNull { it.toItem() }
    val groupItems = (groups + sharedGroups).mapNotNull { it.toItem() }

    return (deviceItems + groupItems)
        .sortedWith(
            compareBy<WidgetDeviceItem>({ item -> item.homeDisplayOrder }, { item -> item.key })
        )
}
