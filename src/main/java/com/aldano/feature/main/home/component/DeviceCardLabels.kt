package com.aldano.feature.main.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.LabelTextColor

/** Tooltip body of a device card: a short title over its explanation. */
@Composable
internal fun DeviceLabel(body: String, title: String) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        HejhomeText(text = title, color = LabelTextColor, style = HejhomeTheme.typography.label)
        HejhomeText(text = body, color = LabelTextColor, style = HejhomeTheme.typography.caption)
    }
}

/** The icon of the button that opens a device's operable data points. */
@Composable
internal fun DeviceIcon(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(R.drawable.ic_device),
        contentDescription = null,
        modifier = modifier.size(16.dp),
        tint = Color.Unspecified,
    )
}
