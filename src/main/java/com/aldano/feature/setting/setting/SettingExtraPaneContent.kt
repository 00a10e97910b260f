/*
 * Fills the pane with a Box, records where it is laid out, and hosts the caller's extraPaneContent
 * with three click handlers wired in. After each layout pass the Box coordinates go into
 * listPaneCoordinates and updateChannelTalkOffset runs, so the offset follows every size or
 * position change. The profile handler opens the extra pane under the key "Profile", the close
 * handler hides it, and the FAQ handler hands a URL to onNavigateWebview.
 */
package com.aldano.feature.setting.setting

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.model.constants.UrlConstants

internal class SettingExtraPaneContent(
    private val dividerWidth: Int,
    private val listPaneCoordinates: MutableState<LayoutCoordinates?>,
    private val rootCoordinates: MutableState<LayoutCoordinates?>,
    private val channelTalkOffset: MutableState<IntOffset?>,
    private val extraPaneContent: @Composable (
        onProfileClick: () -> Unit,
        onCloseClick: () -> Unit,
        onFaqClick: () -> Unit,
    ) -> Unit,
    private val currentExtraKey: MutableState<String?>,
    private val extraPaneVisible: MutableState<Boolean>,
    private val onNavigateWebview: (String, String?) -> Unit,
    private val backofficeHost: String,
    private val context: Context,
) : @Composable AnimatedPaneScope.() -> Unit {
    @Composable
    override fun invoke(
        paneScope: AnimatedPaneScope,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned { coords ->
                    // Remember the list pane position and recompute the channel talk offset from it
                    listPaneCoordinates.value = coords
                    // The coordinates are assigned before this call, so updateChannelTalkOffset
                    // sees the position from this layout pass; it receives the state holders
                    // themselves rather than their current values.
                    updateChannelTalkOffset(
                        dividerWidth,
                        rootCoordinates,
                        listPaneCoordinates,
                        channelTalkOffset,
                    )
                },
        ) {
            // The three lambdas are passed in the declared order: profile, close, then FAQ.
            extraPaneContent(
                { openExtraPane(currentExtraKey, extraPaneVisible, "Profile") },
                { hideExtraPane(extraPaneVisible) },
                {
                    // The saved language is read from context when the FAQ is tapped, not during
                    // composition, so a language change applies on the next tap; "faq" fills the
                    // optional second argument.
                    onNavigateWebview(
                        UrlConstants.getFaqUrl(backofficeHost, getSavedLanguage(context)),
                        "faq",
                    )
                },
            )
        }
    }
}
