/*
 * Draws a flat, rounded card stating how many scenes are disabled, with a tappable confirm label
 * at the end of the row. The count text takes all leftover width, so the confirm label keeps its
 * natural size on the right.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.accentTextColor
import com.aldano.core.designsystem.theme.bodyTextColor
import com.aldano.core.designsystem.theme.cardContainerColor
import com.aldano.core.designsystem.util.clickableWithoutEffect
import com.aldano.core.model.ui.HScene

/**
 * Only disableScenes.size is read, and it is passed as the format argument to the k5 string. The
 * modifier applies to the card, not the row.
 */
@Composable
fun showDisableScenesCard(
    disableScenes: List<HScene>,
    onClickConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = cardContainerColor()),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this text the space left after the confirm label, so a long count
            // message wraps instead of pushing the label off the card.
            HejhomeText(
                text = stringResource(R.string.k5, disableScenes.size),
                style = HejhomeTheme.typography.bodyLarge,
                color = bodyTextColor(),
                modifier = Modifier.weight(1f),
            )
            // Tapping runs onClickConfirm with no ripple; the card itself has no click handler.
            HejhomeText(
                text = stringResource(R.string.a0),
                style = HejhomeTheme.typography.bodyLarge,
                color = accentTextColor(),
                modifier = Modifier.clickableWithoutEffect { onClickConfirm() },
            )
        }
    }
}
