/*
 * Previews a clickable sample label that switches between Bg1Accent and Black on each tap.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.tooling.preview.Preview

import com.aldano.core.designsystem.theme.Bg1Accent
import com.aldano.core.designsystem.theme.Black

@Preview
@Composable
private fun HejhomeTextClickPreview() {
    // Remembered so the flag survives recomposition; it starts false, so Black shows first.
    val isOn = remember { mutableStateOf(false) }

    HejhomeText(
        text = "샘플",
        color = if (isOn.value) Bg1Accent else Black,
        size = PaddingSize.XLARGE,
    ) {
        isOn.value = !isOn.value
    }
}
