/*
 * Supplies the detail pane of a three-pane scaffold as an object that can be passed wherever a
 * ThreePaneScaffoldPaneScope lambda is expected. On each invocation it wraps a
 * SettingExtraPaneContent, built from the same constructor values, in AnimatedPane, so the pane
 * animates with the scaffold's transitions. The MutableState holders belong to the caller and are
 * handed on unchanged; the inner content writes into them, and this class only forwards them.
 */
package com.aldano.feature.setting.setting

import android.content.Context
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
internal class SettingDetailPane(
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
) : @Composable ThreePaneScaffoldPaneScope.() -> Unit {
    /**
     * Because the class implements an extension function type, the scaffold's receiver arrives
     * here as the first parameter of invoke.
     */
    @Composable
    override fun invoke(listDetailPaneScope: ThreePaneScaffoldPaneScope) {
        // A new SettingExtraPaneContent is built on every recomposition, but it keeps no state of
        // its own, so only the shared MutableState values carry data between compositions.
        listDetailPaneScope.AnimatedPane(
            content = SettingExtraPaneContent(
                dividerWidth = dividerWidth,
                listPaneCoordinates = listPaneCoordinates,
                rootCoordinates = rootCoordinates,
                channelTalkOffset = channelTalkOffset,
                extraPaneContent = extraPaneContent,
                currentExtraKey = currentExtraKey,
                extraPaneVisible = extraPaneVisible,
                onNavigateWebview = onNavigateWebview,
                backofficeHost = backofficeHost,
                context = context,
            ),
        )
    }
}
