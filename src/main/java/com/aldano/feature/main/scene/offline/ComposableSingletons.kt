/*
 * Holds fixed composable lambdas that render the offline bottom sheet and the offline devices
 * dialog with every callback a no-op. The dialog gets two hard-coded devices and a disabled
 * confirm button. Each lambda is built once as an object property, so callers reuse the same
 * instance on every composition.
 */
package com.aldano.feature.main.scene.offline

import androidx.compose.runtime.Composable
import com.aldano.core.model.ui.HDeviceBean

internal object ComposableSingletons {
    val offlineBottomSheetContent: @Composable () -> Unit = {
        ShowOfflineBottomSheet(
                        onWifiSetting = { },
                        onRetry = { },
            onConfirm = { },
                    )
    }
    /**
     * Both devices pass false as the first positional argument and have empty subDevices lists, so
     * the dialog gets two flat entries that differ only in id, name and category.
     */
    val offlineDevicesDialogContent: @Composable () -> Unit = {
        OfflineDevicesDialog(
            devices = listOf(
                HDeviceBean(
                    false,
                    deviceId = "device-1",
                    productName = "거실 조명",
                    category = "light",
                    imgUrl = "https://example.com/device.png",
                    subDevices = emptyList(),
                ),
                HDeviceBean(
                    false,
                    deviceId = "device-2",
                    productName = "홈카메라 Pro+",
                    category = "camera",
                    imgUrl = "https://example.com/device.png",
                    subDevices = emptyList(),
                ),
            ),
            isConfirmEnabled = false,
            onDeviceClick = { },
                        onRetry = { },
            onConfirm = { },
        )
    }
}
