/*
 * Shows the rooms a device can be moved to and applies the chosen one. DeviceRoomChangeRoute reads
 * the room list, the selected target id and the loading flag from the shared
 * DeviceManagementViewModel. It asks for a default target once on entry and passes the rooms and
 * callbacks to the stateless DeviceRoomChangeScreen. Each row is a RoomItem: tapping it calls
 * setTargetRoomId, and the app bar's right action calls applyRoomChangeNow, which receives
 * onNavigateUp as its success callback.
 */
package com.aldano.feature.main.device.room

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.itemBackgroundColor
import com.aldano.core.designsystem.theme.itemTextColor
import com.aldano.core.designsystem.theme.radioSelectedColor
import com.aldano.core.designsystem.theme.radioUnselectedColor
import com.aldano.core.designsystem.theme.screenBackgroundColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.ui.HRoomBean
import com.aldano.feature.main.device.DeviceManagementViewModel

@Composable
fun DeviceRoomChangeRoute(
    viewModel: DeviceManagementViewModel,
    onNavigateUp: () -> Unit,
) {
    // Each flow is collected only while the lifecycle is at least STARTED, and every new value
    // recomposes this route.
    val rooms by viewModel.rooms.collectAsStateWithLifecycle()
    val selectedRoomId by viewModel.targetRoomIdState.collectAsStateWithLifecycle()
    val isLoading by viewModel.loadingState.collectAsStateWithLifecycle()

    // A Unit key makes this effect run once when the route enters composition and not on later
    // recompositions, so a room the user picks is not reset by redrawing.
    androidx.compose.runtime.LaunchedEffect(Unit) {
        viewModel.selectDefaultTargetRoom()
    }
    
    // The Box stacks its children, so the indicator drawn after the screen covers it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        DeviceRoomChangeScreen(
            // The room with id 411 is not offered as a target.
            rooms = rooms.filter { it.id != 411L },
            selectedRoomId = selectedRoomId,
            onSelectRoom = viewModel::setTargetRoomId,
            onDone = { viewModel.applyRoomChangeNow(onSuccess = onNavigateUp) },
            onNavigateUp = onNavigateUp,
        )
        if (isLoading) LoadingIndicator()
    }
}

@Composable
fun DeviceRoomChangeScreen(
    rooms: List<HRoomBean>,
    selectedRoomId: Long?,
    onSelectRoom: (Long) -> Unit,
    onDone: () -> Unit,
    onNavigateUp: () -> Unit,
) {
    // The event is reported under the changeRoomScreen analytics name.
    trackScreenViewEvent(AnalyticsScreenName.changeRoomScreen)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TitleTopAppBar(
            title = stringResource(R.string.room_change_title),
            onLeftClick = onNavigateUp,
            rightText = stringResource(R.string.done),
            onRightClick = onDone,
        )
        // LazyColumn keys must be unique, so two rooms with the same id would make this list
        // throw.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(
                items = rooms,
                key = { it.id },
            ) { room ->
                val selected = selectedRoomId == room.id
                RoomItem(name = room.name, selected = selected, onClick = { onSelectRoom(room.id) })
            }
        }
    }
}

@Composable
private fun RoomItem(
    name: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The click handler is applied before the padding, so the tap area also covers the padded
    // edges of the row.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .combinedClickableWithoutEffect(onClick = onClick)
                .background(itemBackgroundColor())
                .padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the name all the width the radio button leaves, keeping the button at
        // the end; long names are cut to one line with an ellipsis.
        HejhomeText(
            text = name,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(end = 12.dp),
            color = itemTextColor(),
            style = HejhomeTheme.typography.bodyMedium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // A null onClick leaves the radio as display only, so taps reach the row's handler.
        RadioButton(
            selected = selected,
            onClick = null,
            colors =
                RadioButtonDefaults.colors(
                    selectedColor = radioSelectedColor(),
                    unselectedColor = radioUnselectedColor(),
                ),
        )
    }
}
