/*
 * Supplies one shared composable lambda that draws the device drawable as a 24 dp icon, tinted
 * with the theme's icon color and with no content description.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.iconColor

internal object HomeDevicePagerIcons {
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_device),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconColor(),
        )
    }
}
