/*
 * Shows a flat, rounded card with a message built from the number of disabled scenes and, on its
 * right, a tappable text that calls onClickConfirm.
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
import com.aldano.core.designsystem.theme.AccentColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.OnSurfaceColor
import com.aldano.core.designsystem.theme.SurfaceColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.ui.HScene

@Composable
fun DisableSceneCard(
    disableScenes: List<HScene>,
    onClickConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    Card(
        modifier = modifier,
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = SurfaceColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        // Padding is on the Row, so the texts keep a 16 dp side inset and 24 dp above and below
        // inside the full-width card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Formats the e5 resource with the size of disableScenes, so an empty list gives a
            // count of 0; weight 1f gives this text all width left after the confirm text, so a
            // long message wraps instead of pushing the confirm text out.
            HejhomeText(
                text = stringResource(R.string.e5, disableScenes.size),
                modifier = Modifier.weight(1f),
                color = OnSurfaceColor,
                style = HejhomeTheme.typography.body,
            )
            // Only this text reacts to taps, and the callback gets no argument, so the caller
            // decides what confirming does with the listed scenes.
            HejhomeText(
                text = stringResource(R.string.a0),
                modifier = Modifier.combinedClickableWithoutEffect { onClickConfirm() },
                color = AccentColor,
                style = HejhomeTheme.typography.body,
            )
        }
    }
}
