/*
 * Device management of one room (or the whole home for room 411): select devices and groups, then
 * move them to the top, to another room, hide or show them, or delete them; a long press drags a
 * tile to reorder, and "done" saves the order.
 */
package com.aldano.feature.main.device

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.feature.main.R
import com.aldano.feature.main.device.component.BottomActionBar
import com.aldano.feature.main.device.component.DeviceItem
import com.aldano.feature.main.device.model.DeviceManagementItem
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyGridState
import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun DeviceManagementScreen(
    onBack: () -> Unit,
    onSnackBar: (String) -> Unit,
    onNavigateToRoomChange: (homeId: Long, roomId: Long) -> Unit,
    viewModel: DeviceManagementViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val selectedKeys by viewModel.selectedKeysState.collectAsStateWithLifecycle()
    val isLoading by viewModel.loadingState.collectAsStateWithLifecycle()
    var showDeleteDialog by remember { mutableStateOf(false) }

    LaunchedEffect(viewModel) {
        viewModel.toasts.collect { message -> deliverMessage(message, onSnackBar) }
    }
    LaunchedEffect(viewModel) {
        viewModel.saveSuccess.collect { navigateUpOnStart(onBack) }
    }

    if (showDeleteDialog) {
        AppDialog(
            message = stringResource(R.string.device_management_delete_message, uiState.selectedCount),
            onConfirm = {
                showDeleteDialog = false
                viewModel.deleteSelectedDevices()
            },
            onDismissRequest = { showDeleteDialog = false },
            onDismiss = { showDeleteDialog = false },
        )
    }

    Box(modifier = Modifier.fillMaxSize().testTag("device_management")) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextButton(onClick = onBack, modifier = Modifier.testTag("device_management_back")) {
                    Text(stringResource(R.string.device_management_back))
                }
                Text(text = uiState.roomName, modifier = Modifier.weight(1f))
                TextButton(onClick = { viewModel.saveOrder() }, modifier = Modifier.testTag("device_management_done")) {
                    Text(stringResource(R.string.device_management_done))
                }
            }
            Box(modifier = Modifier.weight(1f)) {
                if (uiState.isGridView) {
                    DeviceManagementGrid(uiState.items, selectedKeys, viewModel)
                } else {
                    DeviceManagementList(uiState.items, selectedKeys, viewModel)
                }
            }
            BottomActionBar(
                enabled = selectedKeys.isNotEmpty(),
                isHidden = viewModel.hasOnlineSelected(),
                onMoveTop = viewModel::moveSelectedToTop,
                onChangeRoom = { onNavigateToRoomChange(uiState.homeId, uiState.roomId) },
                onHideOrShow = { viewModel.hideOrShowSelected() },
                onDelete = { showDeleteDialog = true },
            )
        }
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
private fun DeviceManagementGrid(
    items: List<DeviceManagementItem>,
    selectedKeys: Set<String>,
    viewModel: DeviceManagementViewModel,
) {
    val gridState = rememberLazyGridState()
    val reorderState = rememberReorderableLazyGridState(gridState) { from, to ->
        viewModel.moveItem(from.index, to.index)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        state = gridState,
        contentPadding = PaddingValues(16.dp),
        modifier = Modifier.fillMaxSize(),
    ) {
        itemsIndexed(items, key = { _, item -> item.key }) { _, item ->
            ReorderableItem(reorderState, key = item.key) { isDragging ->
                DeviceItem(
                    device = item.deviceUi,
                    isHomeLayout = true,
                    isSelected = item.key in selectedKeys,
                    isManaging = true,
                    onToggleSelection = { viewModel.toggleSelection(item.key) },
                    isWiggling = isDragging,
                    modifier = Modifier.longPressDraggableHandle().testTag("device_management_item_${item.key}"),
                )
            }
        }
    }
}

@Composable
private fun DeviceManagementList(
    items: List<DeviceManagementItem>,
    selectedKeys: Set<String>,
    viewModel: DeviceManagementViewModel,
) {
    val listState = rememberLazyListState()
    val reorderState = rememberReorderableLazyListState(listState) { from, to ->
        viewModel.moveItem(from.index, to.index)
    }
    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(16.dp),
        modifier = Modifier.fillMaxSize(),
    ) {
        itemsIndexed(items, key = { _, item -> item.key }) { _, item ->
            ReorderableItem(reorderState, key = item.key) { isDragging ->
                DeviceItem(
                    device = item.deviceUi,
                    isHomeLayout = false,
                    isSelected = item.key in selectedKeys,
                    isManaging = true,
                    onToggleSelection = { viewModel.toggleSelection(item.key) },
                    isWiggling = isDragging,
                    modifier = Modifier.longPressDraggableHandle().testTag("device_management_item_${item.key}"),
                )
            }
        }
    }
}
