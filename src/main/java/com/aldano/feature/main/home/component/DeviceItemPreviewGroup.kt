/*
 * Previews the card in group mode for the sixth dummy device, or for the first if there are fewer
 * than six. isGroup shows the badge and sends the parsed numeric id as groupId.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.core.model.ui.HDeviceBean
import kotlin.collections.first
import kotlin.collections.getOrNull

@Composable
@Preview(showBackground = true)
fun DeviceItemPreviewGroup() {
    val devices: List<HDeviceBean> =
        dummyDeviceList()

    CalicoTheme {
        DeviceItem(
            device = devices.getOrNull(5) ?: devices.first(),
            onClickItem = { },
            onClickQuickToggle = {},
            isGroup = true
        )
    }
}
