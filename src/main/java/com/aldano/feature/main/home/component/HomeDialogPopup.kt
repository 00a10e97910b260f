/*
 * Shows a full-screen dialog with a dimmed scrim and a home-list panel that slides in from the
 * left edge and back out. The isShown flag sets the target of a shared MutableTransitionState. The
 * Dialog stays composed while either the current or the target state is true, so it is removed
 * only after the exit animation has finished. Scrim taps and dialog dismiss requests go to
 * onDismissRequest. Home selection, panel opening and invitation handling are passed straight to
 * HomeDialogComponent.
 */
package com.aldano.feature.main.home.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import com.aldano.core.designsystem.theme.scrim
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HHomeBean

@Composable
fun HomeDialogPopup(
    isShown: Boolean,
    homes: List<HHomeBean>,
    selectedHomeId: Long,
    onDismissRequest: () -> Unit,
    onClickHome: (HHomeBean) -> Unit,
    onOpenPanel: (PanelType) -> Unit,
    onProcessHomeInvitation: (HHomeBean, Boolean) -> Unit,
    pendingInvitationHomeIds: Set<Long>
) {
    // Starts at false, so the first time isShown is true the panel runs its enter animation
    // instead of appearing at once.
    val transitionState = remember { MutableTransitionState(false) }

    // Runs after composition each time isShown changes. If isShown starts as false, it sets false
    // on a state that is already false, which does nothing.
    LaunchedEffect(isShown) {
        transitionState.targetState = isShown
    }

    // Follows targetState rather than currentState, so the scrim fades over the same 220 ms as the
    // slide. For example, on show it rises from 0 to scrim.alpha, and on hide it falls back to 0.
    val alpha by animateFloatAsState(
        targetValue = if (transitionState.targetState) scrim.alpha else 0f,
        animationSpec = tween(durationMillis = 220),
        label = "homeDialogScrimAlpha"
    )

    // Worked case: isShown goes from true to false, so target becomes false but current stays true
    // until the exit slide ends, keeping the Dialog up. After that, both are false and the Dialog
    // leaves composition.
    if (transitionState.currentState || transitionState.targetState) {
        // Without the platform default width the content can span the whole screen. With
        // decorFitsSystemWindows off it draws behind the system bars, so the scrim covers them
        // too.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                usePlatformDefaultWidth = false,
                decorFitsSystemWindows = false
            )
        ) {
            // Force light system bar appearance while the dialog is shown, restoring it on dispose
            val view = LocalView.current
            // Skipped in edit mode, such as previews, where there is no dialog window to look up.
            if (!view.isInEditMode) {
                DisposableEffect(view) {
                    // If the view's parent is not a DialogWindowProvider, the window and
                    // controller are null. Every step below is then a null-safe no-op.
                    val window = (view.parent as? DialogWindowProvider)?.window
                    val insetsController = window?.let {
                        WindowCompat.getInsetsController(it, view)
                    }
                    // Both values are captured before they are overwritten. When a value is null,
                    // onDispose skips restoring that bar.
                    val originalStatusBar = insetsController?.isAppearanceLightStatusBars
                    val originalNavBar = insetsController?.isAppearanceLightNavigationBars

                    insetsController?.isAppearanceLightStatusBars = true
                    insetsController?.isAppearanceLightNavigationBars = true

                    onDispose {
                        insetsController?.let {
                            originalStatusBar?.let { value -> it.isAppearanceLightStatusBars = value }
                            originalNavBar?.let { value -> it.isAppearanceLightNavigationBars = value }
                        }
                    }
                }
            }

            // The scrim is drawn first and the panel on top, so taps inside the panel reach the
            // panel and taps outside it hit the scrim.
            Box(modifier = Modifier.fillMaxSize()) {
                // Scrim below dialog, does not resize with keyboard
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = alpha))
                        .combinedClickableWithoutEffect(
                            onClick = onDismissRequest
                        )
                )

                // Shares transitionState with the Dialog condition above. The offset lambda
                // returns the negative full width, so the panel moves fully off the left edge.
                AnimatedVisibility(
                    visibleState = transitionState,
                    modifier = Modifier
                        .align(Alignment.TopCenter),
                    enter = slideInHorizontally(animationSpec = tween(220)) { -it } + fadeIn(
                        animationSpec = tween(220),
                        initialAlpha = 0f
                    ),
                    exit = slideOutHorizontally(animationSpec = tween(220)) { -it } + fadeOut(
                        animationSpec = tween(220),
                        targetAlpha = 0f
                    )
                ) {
                    // Homes with pending invitations are passed in as disabled IDs.
                    HomeDialogComponent(
                        homes = homes,
                        currentHomeId = selectedHomeId,
                        onDismissRequest = onDismissRequest,
                        onClickHome = onClickHome,
                        onOpenPanel = onOpenPanel,
                        onProcessHomeInvitation = onProcessHomeInvitation,
                        disabledHomeIds = pendingInvitationHomeIds
                    )
                }
            }
        }
    }
}
