/*
 * Provides one composable lambda that shows QuickRecipeResultDialog filled with a fixed three-item
 * sample. The dialog's second argument is null and both of its callbacks are empty.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import com.aldano.core.model.ui.HQuickRecipeDialogData
import com.aldano.core.model.ui.HQuickRecipeDialogIcon
import com.aldano.core.model.ui.HQuickRecipeDialogItem
import com.aldano.core.model.ui.HQuickRecipeDialogItemType

internal object ComposableSingletonsQuickRecipeResultDialogKt {

    /**
     * The three items differ only in their id, second text, boolean flag and trailing optional
     * number. The flags run false, false, true and the numbers null, 3, null, so one render shows
     * items with and without each value.
     */
    val quickRecipeResultDialogLambda: @Composable () -> Unit = {
        QuickRecipeResultDialog(
            HQuickRecipeDialogData(
                "상태표시등 껐다 켜기",
                listOf(
                    HQuickRecipeDialogItem("device-1", HQuickRecipeDialogItemType.DeviceControl, "홈카메라 Pro+", "상태표시등 : 끄기", HQuickRecipeDialogIcon.Device("https://example.com/device.png"), false, null),
                    HQuickRecipeDialogItem("device-2", HQuickRecipeDialogItemType.DeviceControl, "홈카메라 Pro+", "상태표시등 : 켜기", HQuickRecipeDialogIcon.Device("https://example.com/device.png"), false, 3),
                    HQuickRecipeDialogItem("device-3", HQuickRecipeDialogItemType.DeviceControl, "홈카메라 Pro+", "전원 : 켜기", HQuickRecipeDialogIcon.Device("https://example.com/device.png"), true, null),
                ),
            ),
            null,
            {},
            {},
        )
    }
}
