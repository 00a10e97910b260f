/*
 * Holds two composable lambdas, each created once when this object is initialised. The first shows
 * the device label text in the design system's label color and typography. The second shows a
 * small device icon.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.LabelTextColor

internal object ComposableSingletonsDeviceComponentKt {
    /**
     * The string is read with stringResource, so it resolves against the current resources each
     * time it is composed.
     */
    val deviceLabelLambda: @Composable () -> Unit = {
        HejhomeText(
            text = stringResource(R.string.device_label),
            color = LabelTextColor,
            style = HejhomeTheme.typography.label,
        )
    }

    /**
     * A Color.Unspecified tint draws the drawable's own colors. A null content description leaves
     * this 16 dp icon unannounced by accessibility services.
     */
    val deviceIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_device),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color.Unspecified,
        )
    }
}
