/*
 * Draws a fixed-width vertical index bar of equally tall title rows and reports the title under
 * the finger through onSelect. Tap and drag detectors share lastIndex, which holds back repeat
 * callbacks and haptics while the finger stays on one row. indexForPosition maps a touch height to
 * a row, using the same even split the Column layout gives each title.
 */
package com.aldano.feature.auth.country.component

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.indexBarTextColor

@Composable
fun CountryIndexBar(
    titles: List<String>,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Shared by the tap and drag handlers. -1 means no gesture is in progress, so the first touch
    // of each gesture always fires.
    var lastIndex by remember { mutableIntStateOf(-1) }
    // Used only to play a clock-tick haptic each time the selected row changes.
    val view = LocalView.current

    Box(
        modifier = modifier
            .fillMaxHeight()
            .width(40.dp)
            .pointerInput(titles) {
                // Keyed on titles, so the detector restarts with the new list and never indexes an
                // older, longer one.
                detectTapGestures { offset ->
                    val index = indexForPosition(offset.y, size.height.toFloat(), titles.size)
                    if (index != lastIndex) {
                        view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                        lastIndex = index
                        onSelect(titles[index])
                    }
                    // A tap has no end callback, so it resets here at once; tapping the same title
                    // twice fires both times.
                    lastIndex = -1
                }
            }
            .pointerInput(titles) {
                // onDrag calls onSelect only when the finger crosses into a different row, so
                // moving within one title fires once.
                detectDragGestures(
                    onDragStart = { offset ->
                        val index = indexForPosition(offset.y, size.height.toFloat(), titles.size)
                        if (index != lastIndex) {
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            lastIndex = index
                            onSelect(titles[index])
                        }
                    },
                    onDrag = { change, _ ->
                        val index = indexForPosition(change.position.y, size.height.toFloat(), titles.size)
                        if (index != lastIndex) {
                            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                            lastIndex = index
                            onSelect(titles[index])
                        }
                    },
                    onDragEnd = { lastIndex = -1 },
                    onDragCancel = { lastIndex = -1 },
                )
            },
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Equal weights give every title the same height, matching the slices indexForPosition
            // divides the bar into.
            titles.forEach { title ->
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    HejhomeText(
                        text = title,
                        color = indexBarTextColor(),
                        style = HejhomeTheme.typography.bodyMedium,
                    )
                }
            }
        }
    }
}

// Maps a vertical touch position to a title index, clamped to the valid range.
private fun indexForPosition(y: Float, height: Float, count: Int): Int {
    if (count <= 1) return 0
    // Example with height 600 and 27 titles: y=300 gives 0.5*27=13.5, so row 13; y=650 is capped
    // at 0.9999, giving 26.997, so row 26; negative y gives row 0.
    return ((y / height.coerceAtLeast(1f)).coerceIn(0f, 0.9999f) * count).toInt().coerceIn(0, count - 1)
}
