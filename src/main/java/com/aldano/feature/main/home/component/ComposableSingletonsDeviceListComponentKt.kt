/*
 * Holds one composable lambda that shows the device label text in the label color and typography.
 * It uses the same string resource, color and style as deviceLabelLambda in the device component
 * singletons.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.LabelTextColor

internal object ComposableSingletonsDeviceListComponentKt {
    val deviceListLambda: @Composable () -> Unit = {
        HejhomeText(
            text = stringResource(R.string.device_label),
            color = LabelTextColor,
            style = HejhomeTheme.typography.label,
        )
    }
}
