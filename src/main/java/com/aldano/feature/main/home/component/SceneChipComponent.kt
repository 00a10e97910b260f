/*
 * Draws a horizontally scrolling row of pill-shaped scene chips, and each chip reports its scene
 * id when tapped. SceneChipList reads the main horizontal padding from LocalMainHorizontalPadding
 * and uses it twice. It passes it to extendHorizontal for both edges and also sets it as content
 * padding, so the first and last chips start inset by that amount. Each chip fills with its
 * scene's display color and shows a 16dp icon before the scene name.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.toColorLong
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.primaryContentColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.ui.HScene
import com.aldano.feature.main.main.LocalMainHorizontalPadding

@Composable
private fun SceneChip(
    scene: HScene,
    onClick: (sceneId: String) -> Unit,
) {
    // The tap is handled by combinedClickableWithoutEffect on the whole surface, and the callback
    // gets only scene.id, not the scene. A 999dp corner radius is more than half of any chip's
    // height, so the shape always draws as a full pill.
    Surface(
        modifier = Modifier.combinedClickableWithoutEffect(
            onClick = {
                onClick(scene.id)
            },
        ),
        shape = RoundedCornerShape(999.dp),
        color = Color(scene.displayColor.toColorLong()),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A cover icon that is empty or only whitespace falls back to the bundled default
            // drawable. Both branches use the same size and tint, so chips with and without a
            // custom icon line up.
            if (scene.coverIcon.isNotBlank()) {
                HejhomeImage(
                    image = scene.coverIcon,
                    modifier = Modifier.size(16.dp),
                    colorFilter = ColorFilter.tint(primaryContentColor()),
                )
            } else {
                // The description is null because the scene name is shown next to the icon.
                Icon(
                    painter = painterResource(R.drawable.ic_scene_default),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = primaryContentColor(),
                )
            }

            // One line with a 320dp cap, so a long scene name ends in an ellipsis instead of
            // widening the chip without limit.
            HejhomeText(
                text = scene.name,
                modifier = Modifier.widthIn(max = 320.dp),
                color = primaryContentColor(),
                style = HejhomeTheme.typography.label,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Callers can pass their own list state to keep or drive the scroll position; otherwise one is
 * remembered here.
 */
@Composable
fun SceneChipList(
    scenes: List<HScene>,
    onClick: (sceneId: String) -> Unit,
    lazyListState: LazyListState = rememberLazyListState(),
) {
    val mainHorizontalPadding = LocalMainHorizontalPadding.current

    // Chips get 10dp gaps, and when they are narrower than the row, the group is centered.
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .extendHorizontal(mainHorizontalPadding, mainHorizontalPadding),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = mainHorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(
            space = 10.dp,
            alignment = Alignment.CenterHorizontally,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keying by scene id keeps each chip tied to its scene when the list changes order. Two
        // scenes with the same id would make the lazy row throw.
        items(
            items = scenes,
            key = { it.id },
        ) { scene ->
            SceneChip(
                scene = scene,
                onClick = onClick,
            )
        }
    }
}
