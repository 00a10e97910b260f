/*
 * Provides a fixed 16 dp square gap used between setting components.
 */
package com.aldano.feature.setting.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SettingSpacer() {
    Spacer(modifier = Modifier.size(16.dp))
}
