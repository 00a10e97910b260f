/*
 * Draws the main screen's top bar: a tappable home-name selector on the left and, depending on the
 * bar type, action buttons on the right that report each choice through onOpenPanel with a
 * PanelType. The Home variant's plus button toggles a remembered flag and records its own window
 * bounds after each layout. After the Row, that flag and those bounds decide whether a
 * right-aligned popup menu is composed next to the button. The Scene variant has no popup; its
 * buttons open panels directly.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.designsystem.theme.contentColor
import com.aldano.core.designsystem.theme.surfaceContainerColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.designsystem.util.throttledOnClick
import com.aldano.core.model.tuya.PanelType

/**
 * The home-name selector calls onOpenHomeSheet, and every action button or menu entry calls
 * onOpenPanel with the PanelType it stands for.
 */
@Composable
fun MainTopAppBar(
    type: MainTopAppBarType,
    homeName: String,
    onOpenHomeSheet: () -> Unit,
    showCameraControl: Boolean = true,
    onOpenPanel: (PanelType) -> Unit,
) {
    // Survives changes of type, so if the bar moves from Home to Scene while this is true, the
    // menu comes back on returning to Home.
    var showAddMenu by remember { mutableStateOf(false) }
    // Stays null until the plus button has been laid out at least once, and the popup is never
    // composed while it is null.
    var plusButtonBoundsInWindow by remember { mutableStateOf<Rect?>(null) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor())
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The weight of 1f gives the selector all width the action buttons leave, so a long home
        // name shrinks instead of pushing the buttons off the bar.
        Surface(
            modifier = Modifier
                .weight(1f)
                .testTag("home_space_selector")
                .combinedClickableWithoutEffect { onOpenHomeSheet() },
            shape = RoundedCornerShape(16.dp),
            color = Color.Transparent,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The fixed 48dp box centers the 24dp icon and keeps the text's start position
                // constant.
                Box(
                    modifier = Modifier.size(48.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.l),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = contentColor(),
                    )
                }
                // Limited to one line with an ellipsis, because the weighted width cannot grow
                // past what the outer Row leaves.
                Text(
                    text = homeName,
                    modifier = Modifier.weight(1f),
                    style = HejhomeTheme.typography.titleMedium,
                    color = contentColor(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        when (type) {
            is MainTopAppBarType.Home -> Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // When showCameraControl is false, only the camera button is removed and the plus
                // button stays.
                if (showCameraControl) {
                    IconButton(onClick = throttledOnClick { onOpenPanel(PanelType.CAMERA_MULTI_CONTROL) }) {
                        Icon(
                            painter = painterResource(id = R.drawable.P),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                        )
                    }
                }

                // onGloballyPositioned rewrites the bounds whenever the button's position changes,
                // and this state write recomposes the bar so the popup anchor follows the button.
                Surface(
                    onClick = throttledOnClick {
                        // Toggling rather than setting true lets a second tap on the plus button
                        // close the menu.
                        showAddMenu = !showAddMenu
                    },
                    shape = RoundedCornerShape(8.dp),
                    color = surfaceContainerColor(),
                    modifier = Modifier
                        .testTag("product_add_button")
                        .onGloballyPositioned { coordinates ->
                            plusButtonBoundsInWindow = coordinates.boundsInWindow()
                        },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.H),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(4.dp)
                            .size(24.dp),
                    )
                }
            }

            is MainTopAppBarType.Scene -> Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The Scene bar has a history button and an add button, and both open panels
                // directly.
                IconButton(
                    onClick = throttledOnClick { onOpenPanel(PanelType.RECIPE_LOG_LIST) },
                    modifier = Modifier.testTag("recipe_history"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.o),
                        contentDescription = null,
                    )
                }
                // ADD_RECIPE can be opened here and also from the Home popup menu.
                IconButton(
                    onClick = throttledOnClick { onOpenPanel(PanelType.ADD_RECIPE) },
                    modifier = Modifier.testTag("recipe_add_button"),
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.g),
                        contentDescription = null,
                    )
                }
            }
        }
    }

    // Copying the delegated state into a local val allows the null check below to smart-cast it,
    // so it can be passed as a non-null Rect.
    val anchorRect = plusButtonBoundsInWindow
    // All three conditions are required, so a Home bar whose button has not yet been positioned
    // shows nothing even after a tap.
    if (type is MainTopAppBarType.Home && showAddMenu && anchorRect != null) {
        // The list is built during composition because stringResource can only be called there.
        // Its entries map, in order, to PAIRING, ADD_RECIPE and PAIRING_SCAN.
        val menuItems = listOf(
            HejhomeMenuPopupItem(
                iconRes = R.drawable.E,
                text = stringResource(R.string.q),
                onClick = { onOpenPanel(PanelType.PAIRING) },
            ),
            HejhomeMenuPopupItem(
                iconRes = R.drawable.I,
                text = stringResource(R.string.s),
                onClick = { onOpenPanel(PanelType.ADD_RECIPE) },
            ),
            HejhomeMenuPopupItem(
                iconRes = R.drawable.G,
                text = stringResource(R.string.f4),
                onClick = { onOpenPanel(PanelType.PAIRING_SCAN) },
            ),
        )
        // visible is always true at this point because of the guard above. onDismissRequest clears
        // the flag, which drops the popup from the next composition.
        HejhomeRightAlignedPopup(
            visible = showAddMenu,
            anchorBounds = anchorRect,
            items = menuItems,
            onDismissRequest = { showAddMenu = false },
        )
    }
}
