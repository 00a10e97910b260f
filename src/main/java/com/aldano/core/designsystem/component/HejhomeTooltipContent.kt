/*
 * tooltipContent draws white text in the theme's tooltip style. tooltipPreviewContent passes that
 * lambda to TooltipBody as its content slot.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.White

val tooltipContent: @Composable () -> Unit = {
    HejhomeText(
        text = "원격 제어를 위해 제품을 Wi-Fi 네트워크에 연결합니다.",
        color = White,
        style = HejhomeTheme.typography.tooltipTextStyle
    )
}

val tooltipPreviewContent: @Composable () -> Unit = {
    TooltipBody(content = tooltipContent)
}
