/*
 * Draws a screen listing shared devices. The route collects the view model's UI state with
 * lifecycle awareness and asks the view model to refresh the sharer name on each resume. It then
 * hands that state and the navigation callbacks to a stateless screen composable. The screen shows
 * a centered loader only while loading with no devices yet. Otherwise it shows a lazy list of two
 * info rows, a section title and one row per device. Only the member-name row reacts to taps,
 * passing the member id to the name-edit callback.
 */
package com.aldano.feature.main.share

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect

import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.LoadingIndicator
import com.aldano.core.designsystem.component.TitleTopAppBar
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.cardBackground
import com.aldano.core.designsystem.theme.screenBackground
import com.aldano.core.designsystem.theme.textPrimary
import com.aldano.core.designsystem.theme.textSecondary
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.ui.HDeviceBean

@Composable
internal fun SharedDeviceDetailRoute(
    onNavigateUp: () -> Unit,
    onNavigateNameEdit: (String) -> Unit,
    viewModel: SharedDeviceDetailViewModel = hiltViewModel()
) {
    // The delegated state recomposes this route whenever the view model emits, and collection
    // pauses while the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Refresh every time the screen is resumed
    LaunchedEffect(lifecycle) {
        // repeatOnLifecycle runs the block each time the lifecycle reaches RESUMED and cancels it
        // when it drops below. Returning from the name-edit screen therefore calls
        // refreshSharerName again, so an edited name can appear. Keying the effect on lifecycle
        // restarts it only if the owner's lifecycle object changes.
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.refreshSharerName()
        }
    }

    SharedDeviceDetailScreen(
        uiState = uiState,
        onNavigateUp = onNavigateUp,
        onNavigateNameEdit = onNavigateNameEdit
    )
}

@Composable
private fun SharedDeviceDetailScreen(
    uiState: SharedDeviceDetailUiState,
    onNavigateUp: () -> Unit,
    onNavigateNameEdit: (String) -> Unit
) {
    trackScreenViewEvent(screenName = AnalyticsScreenName.sharedDeviceDetailScreen)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleTopAppBar(
            title = stringResource(R.string.v4),
            onLeftClick = onNavigateUp
        )
        // Both conditions are needed, so a reload with devices already present keeps the list
        // visible instead of flashing the loader; for example, isLoading true with three devices
        // still shows the list.
        if (uiState.isLoading && uiState.devices.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item { InfoRow(label = stringResource(R.string.u4), value = uiState.spaceName) }
                item {
                    // The click lambda reads memberId from the state of the latest composition, so
                    // a tap always sends the id currently shown.
                    InfoRow(
                        label = stringResource(R.string.s4),
                        value = uiState.memberName,
                        showEditIcon = true,
                        onClick = { onNavigateNameEdit(uiState.memberId) }
                    )
                }
                item { SectionTitleLabel(title = stringResource(R.string.deviceGroup)) }
                // Stable keys let the lazy list keep each row's identity across updates. Device
                // ids must be unique within the list, because LazyColumn rejects a key that is
                // already in use.
                items(
                    items = uiState.devices,
                    key = { it.id },
                ) { bean -> SharedDeviceItem(device = bean) }
            }
        }
    }
}

@Composable
private fun InfoRow(
    label: String,
    value: String,
    showEditIcon: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Rows without a callback get a plain Modifier, so they are not click targets at all rather
    // than clickable with an empty action.
    val modifier = if (onClick != null) {
        Modifier.combinedClickableWithoutEffect(onClick = { onClick() })
    } else Modifier
    // The click modifier is chained before padding, so the tappable area spans the full padded
    // row, not just its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardBackground)
            .then(modifier)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        HejhomeText(
            text = label,
            style = HejhomeTheme.typography.labelMedium,
            color = textSecondary
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            HejhomeText(
                text = value,
                style = HejhomeTheme.typography.bodyMedium,
                color = textPrimary
            )
            // The icon has no content description, so accessibility services treat it as
            // decorative and read only the label and value.
            if (showEditIcon) {
                Icon(
                    painter = painterResource(R.drawable.m),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = textSecondary
                )
            }
        }
    }
}

@Composable
private fun SharedDeviceItem(device: HDeviceBean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardBackground)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Size is applied before clip, so the 40dp box is what gets its 8dp rounded corners.
        HejhomeImage(
            image = device.iconUrl,
            modifier = Modifier
                .size(size = 40.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        // The start padding of 12dp separates the name from the 40dp icon in this left-aligned
        // row.
        HejhomeText(
            text = device.name,
            style = HejhomeTheme.typography.bodyMedium,
            color = textPrimary,
            modifier = Modifier.padding(start = 12.dp)
        )
    }
}
