/*
 * Draws a full-width error banner: a red-tinted, 12 dp rounded background with 16 dp inner padding
 * and one centered string in darker red body text.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.ColorRed200
import com.aldano.core.designsystem.theme.ColorRed50
import com.aldano.core.designsystem.theme.HejhomeTheme

@Composable
fun NetworkErrorView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, ahead of fillMaxWidth and the background.
    // Padding is applied after the background, so it acts as inner spacing and the color fills the
    // padded area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = ColorRed50,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is a fixed resource from the design-system R class, and no parameter can
        // replace it.
        HejhomeText(
            text = stringResource(id = R.string.n2),
            color = ColorRed200,
            style = HejhomeTheme.typography.body
        )
    }
}
