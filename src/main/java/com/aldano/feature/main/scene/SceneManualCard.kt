/*
 * Renders a tappable scene card with a tinted cover icon and an optional trailing element on top,
 * then the scene name and a status caption, all on the scene's display color. The caller's
 * SceneManualCardTrailing case decides whether a clickable icon, a passive badge or nothing is
 * drawn. The name sits in a box held at two lines tall, so cards keep the same height whatever the
 * name's length.
 */
package com.aldano.feature.main.scene

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.PrimaryContentColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.component.toColorLong
import com.aldano.core.model.ui.HScene

@Composable
fun SceneManualCard(
    modifier: Modifier = Modifier,
    scene: HScene,
    statusText: String,
    onClick: () -> Unit,
    trailing: SceneManualCardTrailing,
) {
    // Card taps fire onClick, while a More trailing carries its own separate onClick.
    Card(
        modifier = modifier.combinedClickableWithoutEffect(
            onClick = onClick,
        )
    ) {
        // The background is applied before the padding, so the scene color reaches the card's
        // edges beneath the 12dp inset.
        Column(
            modifier = Modifier
                .background(Color(scene.displayColor.toColorLong()))
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(modifier = Modifier) {
                HejhomeImage(
                    image = scene.coverIcon,
                    modifier = Modifier.size(32.dp),
                    colorFilter = ColorFilter.tint(PrimaryContentColor)
                )

                // The weighted spacer takes the row's leftover width, which pushes the trailing
                // element to the edge opposite the cover icon.
                Spacer(Modifier.weight(1f))

                // Because the subject is sealed, a new trailing case needs a branch here.
                when (trailing) {
                    is SceneManualCardTrailing.More -> {
                        // These icons are drawn untinted on a transparent background
                        val tint =
                            if (trailing.iconRes == R.drawable.ic_more_colored || trailing.iconRes == R.drawable.ic_more_colored_alt)
                                // For the two colored ids the circle behind the icon vanishes; any
                                // other icon gets a primary-content circle at 60% alpha.
                                Color.Transparent
                            else
                                PrimaryContentColor.copy(alpha = 0.6f)

                        // A 50 percent corner turns the clip into a circle or pill that follows
                        // the icon's size, and only this box reacts to trailing.onClick.
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(50))
                                .background(tint)
                                .combinedClickableWithoutEffect(
                                    onClick = trailing.onClick
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Colored ids use Color.Unspecified, so the drawable keeps its own
                            // colors; other icons take the scene's display color.
                            Icon(
                                painter = painterResource(trailing.iconRes),
                                contentDescription = null,
                                tint = if (trailing.iconRes == R.drawable.ic_more_colored || trailing.iconRes == R.drawable.ic_more_colored_alt) Color.Unspecified else Color(scene.displayColor.toColorLong()),
                            )
                        }
                    }

                    // The badge has no click handler, is fixed at 24dp and is tinted like the
                    // cover icon.
                    SceneManualCardTrailing.UnavailableBadge -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_scene_unavailable),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = PrimaryContentColor
                        )
                    }

                    SceneManualCardTrailing.None -> Unit
                }
            }

            // With the column's 4dp spacing on both sides, this leaves a 20dp gap between the icon
            // row and the name.
            Spacer(Modifier.size(12.dp))

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.CenterStart
            ) {
                // Invisible placeholder that reserves the height of two lines
                HejhomeText(
                    text = "",
                    color = Color.Transparent,
                    style = HejhomeTheme.typography.subtitle,
                    minLines = 2
                )

                // Capped at two lines with an ellipsis, the name never grows the box, and
                // CenterStart centers a one-line name vertically within the two-line height.
                HejhomeText(
                    text = scene.name,
                    color = PrimaryContentColor,
                    style = HejhomeTheme.typography.subtitle,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            HejhomeText(
                text = statusText,
                color = PrimaryContentColor,
                style = HejhomeTheme.typography.caption
            )

        }
    }
}
