/*
 * Shown when a recipe that is about to run or be enabled has offline devices among its actions:
 * a bottom sheet asking what to do, and a dialog listing the offline devices.
 */
package com.aldano.feature.main.scene.offline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.feature.main.R

/**
 * Asks what to do about offline devices: see them ([onRunAsWritten]), go ahead anyway
 * ([onStopEnablingSwitch]) or decide later ([onDismiss]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowOfflineBottomSheet(
    onRunAsWritten: () -> Unit,
    onStopEnablingSwitch: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, modifier = Modifier.testTag("scene_offline_sheet")) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            HejhomeText(text = stringResource(R.string.scene_offline_sheet_title))
            HejhomeText(text = stringResource(R.string.scene_offline_sheet_message))
            TextButton(onClick = onRunAsWritten, modifier = Modifier.testTag("scene_offline_show_devices")) {
                Text(stringResource(R.string.scene_offline_sheet_show_devices))
            }
            TextButton(onClick = onStopEnablingSwitch, modifier = Modifier.testTag("scene_offline_proceed")) {
                Text(stringResource(R.string.scene_offline_sheet_proceed))
            }
            TextButton(onClick = onDismiss, modifier = Modifier.testTag("scene_offline_later")) {
                Text(stringResource(R.string.scene_offline_sheet_later))
            }
        }
    }
}

/**
 * Lists the recipe's offline devices; [onOpenWebview] opens the offline help page, [onCancel]
 * closes, [onDismiss] answers back presses and outside taps.
 */
@Composable
fun OfflineDevicesDialog(
    devices: List<HDeviceBean>,
    isLoading: Boolean,
    onDismiss: () -> Unit,
    onOpenWebview: () -> Unit,
    onCancel: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("scene_offline_devices_dialog"),
        title = { Text(stringResource(R.string.scene_offline_devices_title)) },
        text = {
            if (isLoading) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                LazyColumn(modifier = Modifier.heightIn(max = 320.dp)) {
                    items(devices, key = { it.id }) { device ->
                        HejhomeText(text = device.name, modifier = Modifier.padding(vertical = 6.dp))
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = onOpenWebview) { Text(stringResource(R.string.scene_offline_devices_help)) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(R.string.scene_offline_devices_cancel)) }
        },
    )
}
