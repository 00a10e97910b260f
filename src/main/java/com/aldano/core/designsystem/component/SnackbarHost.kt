/*
 * Swaps Material3's default snackbar for a shadowed pill-shaped row holding one line of the
 * message. Showing, queueing and timing still come from the SnackbarHostState the caller passes
 * in.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.snackbarColor
import com.aldano.core.designsystem.theme.snackbarTextColor

/**
 * Caps the text width at 1000dp. Any narrower parent constraint limits the text first.
 */
val SnackbarMaxSize = 1000.dp

@Composable
fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    // The fully qualified name picks Material3's host rather than this function, which has the
    // same name.
    androidx.compose.material3.SnackbarHost(
        hostState = hostState,
        modifier = modifier,
        snackbar = { data ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier =
                    Modifier
                        .shadow(16.dp, CircleShape)
                        .background(snackbarColor(), CircleShape)
                        .padding(20.dp, 12.dp),
            ) {
                // Long messages stay on one line and end with an ellipsis. The row's 20dp
                // horizontal padding plus this 4dp gives 24dp between the text and each edge of
                // the pill.
                Text(
                    text = data.visuals.message,
                    color = snackbarTextColor(),
                    style = HejhomeTheme.typography.labelLarge,
                    modifier =
                        Modifier
                            .padding(4.dp, 0.dp)
                            .sizeIn(
                                maxWidth = SnackbarMaxSize,
                            ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    )
}
