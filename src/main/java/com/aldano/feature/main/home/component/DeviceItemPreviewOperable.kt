/*
 * Previews the third dummy device with an operable callback. The button still appears only if that
 * device is online and has non-empty operableDps.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview(showBackground = true)
fun DeviceItemPreviewOperable() {
    val devices = dummyDeviceList()

    CalicoTheme {
        DeviceItem(
            device = devices[2],
            onClickItem = { },
            onClickQuickToggle = {},
            onClickOperable = {}
        )
    }
}
