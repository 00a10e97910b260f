/*
 * Builds the list pane of an adaptive three-pane settings screen. The class holds the extra pane's
 * shared mutable state (key and visibility), a navigation callback, the UI state and the view
 * model. ListDetailPaneContent wraps the body in an animated pane, and the body lays out a leading
 * column, a header and SettingContent, forwarding user actions to the view model. A selected route
 * either passes its class name and the two shared states to openExtraPane or goes to the external
 * navigation callback.
 */
package com.aldano.feature.setting.setting

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.AnimatedPaneScope
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.SettingListBackground
import com.aldano.core.model.tuya.BizPanel
import com.aldano.feature.setting.SettingRoute
import com.aldano.feature.setting.component.SettingSpacer

internal class SettingThreePaneListDetailContent(
    private val currentExtraKey: MutableState<String>,
    private val extraPaneVisible: MutableState<Boolean>,
    private val onNavigateExternal: (SettingRoute) -> Unit,
    private val enabled: Boolean,
    private val label: String,
    private val uiState: State<SettingViewModel.SettingUiState>,
    private val model: SettingViewModel,
    private val context: Context
) {
    /**
     * Must be called from a pane slot of the scaffold, because AnimatedPane is an extension on
     * ThreePaneScaffoldPaneScope and supplies the AnimatedPaneScope the body receives.
     */
    @Composable
    fun ListDetailPaneContent(paneScope: ThreePaneScaffoldPaneScope) {
        paneScope.AnimatedPane {
            AnimatedPaneContent(this)
        }
    }

    @Composable
    private fun AnimatedPaneContent(paneScope: AnimatedPaneScope) {
        val modifier = Modifier.fillMaxSize()
        // Reading the State's value during composition makes this pane recompose whenever the view
        // model publishes a new SettingUiState.
        val uiState = this.uiState.value
        // Keyed on the three captured values, so SettingContent gets the same lambda instance
        // across recompositions until one of them changes.
        val onRouteSelected: (SettingRoute) -> Unit = remember(currentExtraKey, extraPaneVisible, onNavigateExternal) {
            {
                // These routes open in the extra pane; all others are handled outside this layout.
                when (it) {
                    is SettingRoute.Profile,
                    is SettingRoute.Account,
                    is SettingRoute.Language,
                    is SettingRoute.AppSetting,
                    is SettingRoute.PersonalInformationSetting -> {
                        // The key is the route's class simple name, so SettingRoute.Language
                        // yields "Language"; "Profile" is used only when the class has no simple
                        // name.
                        openExtraPane(currentExtraKey, extraPaneVisible, it::class.simpleName ?: "Profile")
                    }
                    else -> onNavigateExternal(it)
                }
            }
        }

        Row(modifier) {
            SettingPaneLeadingContent()
            // weight(1f) gives this column all the Row width left after the leading content.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize()
                    .background(SettingListBackground)
            ) {
                // Clipping to a 12dp rounded shape rounds the header's corners against the list
                // background.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                ) {
                    // A null onLeftClick is passed because this pane is the settings root.
                    TitleTopAppBar(
                        title = stringResource(R.string.settings_title),
                        onLeftClick = null
                    )
                }
                SettingSpacer()
                // The callbacks capture the class's model and context, so sign-out, account
                // deletion and panel opening all receive the Context given to the constructor.
                SettingContent(
                    modifier = Modifier.fillMaxSize(),
                    uiState = uiState,
                    onNavigateRoute = onRouteSelected,
                    onRefresh = { model.refresh() },
                    onToggleSound = { model.toggleSound(it) },
                    onSettingsReset = { model.resetSettings() },
                    onSignOut = { model.signOut(context) },
                    onPanelSelected = {
                        model.openPanel(BizPanel.BasePanel(context, it))
                    },
                    onDeleteAccount = { model.deleteAccount(context) },
                    enabled = enabled,
                    showDivider = true,
                    label = label,
                )
            }
        }
    }
}
