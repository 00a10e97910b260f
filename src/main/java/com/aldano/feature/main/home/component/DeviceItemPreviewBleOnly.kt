/*
 * Previews the card for the seventh dummy device, or for the first when the list is shorter. An
 * empty list makes first() throw.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.core.model.ui.HDeviceBean
import kotlin.collections.first
import kotlin.collections.getOrNull

@Composable
@Preview(showBackground = true)
fun DeviceItemPreviewBleOnly() {
    val devices: List<HDeviceBean> = dummyDeviceList()

    CalicoTheme {
        DeviceItem(
            device = devices.getOrNull(6) ?: devices.first(),
            onClickItem = { },
            onClickQuickToggle = {},
        )
    }
}
