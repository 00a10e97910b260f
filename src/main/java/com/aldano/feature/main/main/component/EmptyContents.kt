/*
 * Renders an empty-state block with a tinted illustration, a fixed heading, a caller-chosen
 * caption and an optional action button. The caller sets the outer modifier and vertical spacing,
 * while the gap between the two text lines stays at 4dp.
 */
package com.aldano.feature.main.main.component

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.captionTextColor
import com.aldano.core.designsystem.theme.iconTintColor
import com.aldano.core.designsystem.R as DesignSystemR
import com.aldano.feature.main.R

@Composable
fun EmptyContents(
    @StringRes titleRes: Int,
    @StringRes buttonRes: Int,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(12.dp, Alignment.Top),
    showButton: Boolean = true,
    onClickAdd: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes after size, so the 24dp bottom gap is taken out of the 100dp box, leaving
        // the picture 100dp wide by 76dp tall instead of adding height.
        Image(
            painter = painterResource(id = R.drawable.img_empty_contents),
            contentDescription = null,
            modifier = Modifier.size(100.dp).padding(bottom = 24.dp),
            colorFilter = ColorFilter.tint(iconTintColor()),
        )
        Column(verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top), horizontalAlignment = Alignment.CenterHorizontally) {
            // The heading always uses the design-system resource, whatever the caller passes;
            // titleRes feeds only the caption line below it.
            HejhomeText(
                text = stringResource(id = DesignSystemR.string.qr_error_title),
                style = HejhomeTheme.typography.title,
            )
            HejhomeText(
                text = stringResource(id = titleRes),
                color = captionTextColor(),
                style = HejhomeTheme.typography.caption,
            )
        }

        // With showButton false, buttonRes goes unused and onClickAdd can never fire.
        if (showButton) {
            StyledButton(buttonRes, Modifier, onClick = { onClickAdd() })
        }
    }
}
