/*
 * Holds one composable lambda that calls alarmPopupDialog with a fixed Korean title, four
 * label-to-value text pairs and platform string resources, and passes empty lambdas for the
 * primary, secondary and dismiss callbacks.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

val alarmPopupContent: @Composable () -> Unit = {
    alarmPopupDialog(
        title = "확인 필요",
        rows = listOf(
            "제품" to "화재 감지 센서",
            "타입" to "화재 및 연기 알람",
            "장소" to "우리집",
            "시간" to "2026.08.13 11:18"
        ),
        titleRes = android.R.string.ok,
        secondaryButtonRes = android.R.string.copy,
        onPrimaryClick = {},
        onSecondaryClick = {},
        onDismissRequest = {}
    )
}
