/*
 * Previews the card for the first dummy device with no onClickOperable, so the operable button
 * never appears. An empty list throws.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.core.model.ui.HDeviceBean

@Composable
@Preview(showBackground = true)
fun DeviceItemPreviewNoOperable() {
    val devices: List<HDeviceBean> = dummyDeviceList()

    CalicoTheme {
        DeviceItem(
            device = devices[0],
            onClickItem = { },
            onClickQuickToggle = {}
        )
    }
}
