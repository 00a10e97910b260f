/*
 * Shows a full-screen list with one clickable row per panel type, leaving out firmware update,
 * under a titled app bar with a back action. Tapping a row builds an optional argument bundle for
 * that type. It then hands a BasePanel holding the current context, type and bundle to the view
 * model to be saved. The content composable receives both actions as callbacks, so it needs no
 * view model to render.
 */
package com.aldano.feature.setting.laboratory.bizbundle

import android.content.Context
import android.os.Bundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.backgroundColor
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.feature.setting.component.SettingItem
import com.aldano.feature.setting.component.SettingItemType

@Composable
fun BizbundleScreen(
    onBack: () -> Unit,
    model: BizbundleViewModel = hiltViewModel(),
) {
    // Read once per composition; this is the context stored in every panel created from a click.
    val context = LocalContext.current

    BizbundleContent(
        onBack = onBack,
        onOpenPanel = { type, args -> openPanel(model, context, type, args) },
    )
}

@Composable
fun BizbundleContent(
    onBack: () -> Unit,
    onOpenPanel: (PanelType, Bundle?) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = backgroundColor()),
    ) {
        TitleTopAppBar(
            title = "Bizbundle Screen",
            onLeftClick = onBack,
        )

        LazyColumn(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            populatePanelItems(onOpenPanel)
        }
    }
}

private fun LazyListScope.populatePanelItems(
    onOpenPanel: (PanelType, Bundle?) -> Unit,
) {
    // Enum names are unique, so keying rows by name gives each row a stable, non-colliding key.
    items(
        items = visiblePanelTypes,
        key = PanelType::name,
    ) { type ->
        SettingItem(
            type = SettingItemType.Empty(
                name = type.name,
                subName = type.targetName,
            ),
            onClick = { onOpenPanel(type, createPanelBundle(type)) },
        )
    }
}

// Every panel type except firmware update, computed once.
private val visiblePanelTypes: List<PanelType> =
    PanelType.entries.filter { type -> type != PanelType.FIRMWARE_UPDATE }

/**
 * Creates nothing on screen itself; it only passes the wrapped panel to the view model.
 */
private fun openPanel(
    model: BizbundleViewModel,
    context: Context,
    panelType: PanelType,
    bundle: Bundle?,
) {
    model.addPanel(BizPanel.BasePanel(context, panelType, bundle))
}

/**
 * Only CAMERA_MULTI_CONTROL gets arguments, a single string under "extra_camera_uuid"; every other
 * type, and so most rows, passes null.
 */
private fun createPanelBundle(panelType: PanelType): Bundle? = when (panelType) {
    PanelType.CAMERA_MULTI_CONTROL -> Bundle().apply {
        putString("extra_camera_uuid", "CAMERA_UUID_PLACEHOLDER")
    }
    else -> null
}
