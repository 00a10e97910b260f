/*
 * Shows a fixed-size, non-dismiss-on-outside dialog listing the items of a quick recipe run, each
 * with an icon, a name, an action line and a status that turns into a check at a scheduled time.
 * The top-level composable captures one start timestamp and a list of per-item delays, then passes
 * both down to every row. Each row's status is worked out against the system uptime clock: offline
 * rows show an offline badge, due rows show a check, and pending rows show a spinning pie until a
 * coroutine delay flips them to a check.
 */
package com.aldano.feature.main.home.component

import android.os.SystemClock
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.checkColor
import com.aldano.core.designsystem.theme.confirmButtonTextColor
import com.aldano.core.designsystem.theme.itemSubtitleColor
import com.aldano.core.designsystem.theme.primaryColor
import com.aldano.core.designsystem.theme.progressColor
import com.aldano.core.designsystem.theme.titleTextColor
import com.aldano.core.model.ui.HQuickRecipeDialogData
import com.aldano.core.model.ui.HQuickRecipeDialogIcon
import com.aldano.core.model.ui.HQuickRecipeDialogItem
import com.aldano.core.network.model.NetworkState
import kotlinx.coroutines.delay
import kotlin.math.max

@Composable
internal fun QuickRecipeResultDialog(
    data: HQuickRecipeDialogData,
    networkState: NetworkState?,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    // A null networkState counts as online, so only Disconnected or Unknown force every row into
    // the offline badge.
    val isOffline = networkState is NetworkState.Disconnected || networkState is NetworkState.Unknown
    // Remembered without a key, so the start time stays fixed across recompositions and all
    // countdowns share one origin for as long as the dialog stays composed.
    val baseTimeMs = remember { SystemClock.elapsedRealtime() }

    // Per-item offsets from baseTimeMs at which each item's check appears.
    val checkAtOffsetsMs = remember(data.items) {
        // Keyed on the items list, so a new list recomputes the offsets but keeps the original
        // baseTimeMs.
        cumulativeDelays(data.items)
    }

    // Back press closes the dialog through onDismissRequest, while taps outside are ignored.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        val contentWidth = 327.dp
        val itemHeight = 72.dp
        // 72 dp times 5 rows gives a 360 dp cap for the list.
        val contentHeight = itemHeight * 5

        // The 360 dp box minus 56 dp of vertical padding leaves 304 dp for the title, spacers,
        // list and button.
        Column(
            modifier = Modifier
                .size(width = contentWidth, height = 360.dp)
                .shadow(
                    elevation = 20.dp,
                    shape = RoundedCornerShape(24.dp)
                )
                .background(backgroundColor(), RoundedCornerShape(24.dp))
                .padding(top = 28.dp, bottom = 28.dp)
        ) {
            Text(
                text = data.title,
                style = HejhomeTheme.typography.titleLarge,
                color = titleTextColor(),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .heightIn(max = contentHeight)
                    .weight(1f, fill = false),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                itemsIndexed(
                    items = data.items,
                    key = { _, item -> item.id }
                ) { index, item ->
                    drawResultItem(
                        item = item,
                        forceDone = isOffline,
                        baseTimeMs = baseTimeMs,
                        offsetMs = checkAtOffsetsMs.getOrElse(index) { 0L }
                    )
                }
            }

            Spacer(modifier = Modifier.height(24.dp))

            StyledButton(
                text = com.aldano.core.designsystem.R.string.confirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 24.dp),
                containerColor = primaryColor(),
                contentColor = confirmButtonTextColor,
                cornerRadius = 16.dp,
                onClick = onConfirm
            )
        }
    }
}

@Composable
private fun drawResultItem(
    item: HQuickRecipeDialogItem,
    forceDone: Boolean,
    baseTimeMs: Long,
    offsetMs: Long
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        drawIcon(item.icon)

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            HejhomeText(
                text = item.name,
                style = HejhomeTheme.typography.bodyLarge,
                color = titleTextColor(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            HejhomeText(
                text = item.actionText,
                style = HejhomeTheme.typography.bodySmall,
                color = itemSubtitleColor(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // Either the dialog-wide offline flag or the item's own isOffline flag sends the row to
        // the offline badge instead of the timed check.
        checkStatus(forceDone || item.isOffline, item, baseTimeMs, offsetMs)
    }
}

@Composable
private fun checkStatus(
    done: Boolean,
    item: HQuickRecipeDialogItem,
    baseTimeMs: Long,
    offsetMs: Long
) {
    // The done branch shows an offline label and icon, not a check.
    if (done) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            HejhomeText(
                text = stringResource(id = com.aldano.core.designsystem.R.string.offline),
                style = HejhomeTheme.typography.labelMedium,
                color = checkColor
            )
            Icon(
                painter = painterResource(id = com.aldano.core.designsystem.R.drawable.ic_offline),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = checkColor
            )
        }
        return
    }

    // Time left until this item's check is due, counted from when the dialog was opened.
    val nowMs = SystemClock.elapsedRealtime()
    // Clamped at zero so past-due items are not treated as pending; for example, baseTimeMs 1000,
    // offsetMs 1500 and now 2000 give 500 ms left, while now 3000 gives max(-500, 0) = 0.
    val remainingMs = max(baseTimeMs + offsetMs - nowMs, 0L)

    // The clock read is not Compose state, so this branch is only re-evaluated when something else
    // recomposes the row. The switch to a check while the dialog sits still comes from
    // countdownIcon.
    if (remainingMs == 0L) {
        Icon(
            painter = painterResource(id = com.aldano.core.designsystem.R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = primaryColor()
        )
        return
    }

    countdownIcon(remainingMs = remainingMs)
}

@Composable
private fun countdownIcon(
    remainingMs: Long
) {
    // Keyed on remainingMs, so each recomposition of checkStatus that computes a new remaining
    // time resets the flag along with the effect below.
    var forceDone by remember(remainingMs) { mutableStateOf(false) }

    // The effect restarts whenever remainingMs changes, so the delay always runs from the latest
    // computed remaining time rather than adding up.
    LaunchedEffect(remainingMs) {
        if (remainingMs > 0L) {
            delay(remainingMs)
        }
        // Setting the flag recomposes only this icon into the check, without needing checkStatus
        // to read the clock again.
        forceDone = true
    }

    if (forceDone) {
        Icon(
            painter = painterResource(id = com.aldano.core.designsystem.R.drawable.ic_check),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = primaryColor()
        )
        return
    }

    val transition = rememberInfiniteTransition(label = "timerPhase")
    // The phase loops from 0 to 1 every 1200 ms, no matter how much time is left, so the pie shows
    // activity rather than progress.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "timerPhaseValue"
    )

    Box(
        modifier = Modifier.size(20.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier.size(20.dp)
        ) {
            // The value is clamped to 0..1 so the angles below stay within one full turn.
            val p = phase.coerceIn(0f, 1f)

            // The pie starts at 12 o'clock (-90°) and both rotates clockwise and shrinks. At p =
            // 0.25 it starts at 0° with a 270° sweep, and at p near 1 it is almost gone before the
            // loop restarts full.
            drawArc(
                color = progressColor,
                startAngle = -90f + (360f * p),
                sweepAngle = 360f * (1f - p),
                useCenter = true
            )
        }
    }
}

@Composable
private fun drawIcon(icon: HQuickRecipeDialogIcon) {
    // This is true when the composable runs in a preview or inspection tool, where both icon kinds
    // use local placeholder drawables instead of loading images.
    val isPreview = LocalInspectionMode.current

    Box(
        modifier = Modifier.size(40.dp),
        contentAlignment = Alignment.Center
    ) {
        when (icon) {
            is HQuickRecipeDialogIcon.Device -> {
                // Outside preview mode, device icons always go to HejhomeImage, with no blank-url
                // check like the recipe branch has.
                if (isPreview) {
                    Icon(
                        painter = painterResource(id = com.aldano.core.designsystem.R.drawable.ic_device_placeholder),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.LightGray
                    )
                } else {
                    HejhomeImage(
                        image = icon.iconUrl,
                        modifier = Modifier.size(40.dp)
                    )
                }
            }

            is HQuickRecipeDialogIcon.Recipe -> {
                // Recipe icons also fall back to the placeholder when the url is null, empty or
                // only whitespace.
                val shouldUseFallback = isPreview || icon.iconUrl.isNullOrBlank()

                if (shouldUseFallback) {
                    Icon(
                        painter = painterResource(id = com.aldano.feature.main.R.drawable.ic_recipe_placeholder),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.LightGray
                    )
                } else {
                    HejhomeImage(
                        image = icon.iconUrl,
                        modifier = Modifier.size(40.dp)
                    )
                }
            }
        }
    }
}
