/*
 * Shows the weather detail page for a home. WeatherDetailRoute collects the view model's state,
 * keeps a local flag for the admin-only dialog, and turns a location-change tap into either that
 * dialog or a location-setting panel that carries the home id. WeatherDetailScreen is stateless
 * and draws a top bar and a lazy list: the weather icon, the condition label, a tappable
 * temperature line, the info cards found in weatherItems, and then the device rows. A unit change
 * goes from a tap, through unitChangeTarget in the state, to the bottom sheet, and back to
 * selectUnit or clearLocalState on the view model. formatValue converts Celsius device readings to
 * Fahrenheit when tempUnit is 2.
 */
package com.aldano.feature.main.weather

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.aldano.core.base.analytics.AnalyticsScreenName
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.AppDialog
import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.TopAppBar
import com.aldano.core.designsystem.theme.CardBackground
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.ScreenBackground
import com.aldano.core.designsystem.theme.TextAccent
import com.aldano.core.designsystem.theme.TextPrimary
import com.aldano.core.designsystem.theme.TextSecondary
import com.aldano.core.designsystem.ui.weather.conditionStringRes
import com.aldano.core.designsystem.ui.weather.markStringRes
import com.aldano.core.designsystem.util.ScreenSystemBars
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.firebase.analytics.trackScreenViewEvent
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.ui.HDashBoardBean
import com.aldano.feature.main.weather.component.WeatherUnitBottomSheet
import java.util.Locale

@Composable
internal fun WeatherDetailRoute(
    onNavigateUp: () -> Unit,
    onOpenPanel: (BizPanel) -> Unit,
    viewModel: WeatherDetailViewModel = hiltViewModel()
) {
    // Each new state emitted by the view model recomposes the screen, and collection stops while
    // the lifecycle is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The flag is held with remember rather than rememberSaveable, so an open dialog does not
    // survive a configuration change.
    var showAdminDeniedDialog by remember { mutableStateOf(false) }
    // Confirm and dismiss both clear the flag, which removes the dialog on the next composition.
    if (showAdminDeniedDialog) {
        AppDialog(
            title = stringResource(R.string.weather_location_admin_only),
            confirmText = stringResource(R.string.confirm),
            onConfirm = { showAdminDeniedDialog = false },
            onDismissRequest = { showAdminDeniedDialog = false },
        )
    }

    WeatherDetailScreen(
        uiState = uiState,
        onNavigateUp = onNavigateUp,
        onLocationChange = {
            if (!uiState.isAdmin) {
                // A non-admin never reaches the panel, so the location cannot be changed from
                // here.
                showAdminDeniedDialog = true
            } else {
                // The home id is passed as a string under the "homeId" key, whatever type the view
                // model holds it as.
                val bundle = Bundle().apply {
                    putString("homeId", viewModel.homeId.toString())
                }
                onOpenPanel(BizPanel.BasePanel(context, PanelType.LOCATION_SETTING, bundle))
            }
        },
        onRequestUnitChange = viewModel::setUnitChangeTarget,
        onDismissUnitChange = viewModel::clearLocalState,
        onSelectUnit = viewModel::selectUnit
    )
}

/**
 * All events leave through callbacks, so the screen can be drawn from any WeatherDetailUiState
 * with no view model, as the preview does.
 */
@Composable
internal fun WeatherDetailScreen(
    uiState: WeatherDetailUiState,
    onNavigateUp: () -> Unit,
    onLocationChange: () -> Unit,
    onRequestUnitChange: (WeatherUnitField) -> Unit,
    onDismissUnitChange: () -> Unit,
    onSelectUnit: (WeatherUnitField, Int) -> Unit
) {
    trackScreenViewEvent(AnalyticsScreenName.weatherScreen)
    ScreenSystemBars(ScreenBackground)

    // These locals are read from the state snapshot of this composition, so every item below uses
    // the same values.
    val weather = uiState.weather
    val weatherItems = uiState.weatherItems
    val deviceItems = uiState.deviceItems
    val tempUnit = uiState.tempUnit

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ScreenBackground),
        verticalArrangement = Arrangement.Top
    ) {
        // The bar has no title; WindowInsets(0) stops it from adding system-bar inset padding of
        // its own.
        TopAppBar(
            title = {},
            navigationIcon = {
                Icon(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = null,
                    modifier = Modifier
                        .combinedClickableWithoutEffect(onClick = onNavigateUp)
                        .padding(8.dp)
                        .size(24.dp)
                )
            },
            actions = {
                Text(
                    text = stringResource(R.string.weather_change_location),
                    style = HejhomeTheme.typography.label,
                    color = TextAccent,
                    maxLines = 1,
                    modifier = Modifier
                        .combinedClickableWithoutEffect(onClick = onLocationChange)
                        .padding(8.dp)
                )
            },
            windowInsets = WindowInsets(0)
        )

        // Items are spaced 8dp apart inside 24dp horizontal and 16dp vertical padding.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            contentPadding = PaddingValues(24.dp, 16.dp)
        ) {
            item {
                // When weather is null this slot still exists but draws nothing.
                weather?.let { w ->
                    HejhomeImage(w.iconUrl, Modifier.size(80.dp))
                }
            }

            item {
                weather?.let { w ->
                    // Prefer the provided condition text, then the condition, then the mark resource
                    val resolvedLabelRes = w.condition.takeIf { it.isNotBlank() }
                        ?: w.conditionDetail?.let { v ->
                            stringResource(conditionStringRes(v))
                        } ?: w.mark?.let { v ->
                            stringResource(markStringRes(v))
                        }
                    // If condition is blank and both conditionDetail and mark are null, this falls
                    // back to the blank condition, so the title is empty.
                    val rawLabel = resolvedLabelRes ?: w.condition
                    HejhomeText(
                        text = rawLabel,
                        style = HejhomeTheme.typography.title,
                        color = TextPrimary
                    )
                    Spacer(Modifier.height(8.dp))
                }
            }

            item {
                // Only the first item named "temp" is used; without one, both the row and its
                // spacer are skipped.
                val tempItem = weatherItems.find { it.fieldName == "temp" }
                tempItem?.let {
                    // The whole row is the tap target, and a tap asks for the temperature unit
                    // sheet.
                    Row(
                        modifier = Modifier
                            .combinedClickableWithoutEffect(onClick = { onRequestUnitChange(WeatherUnitField.TEMP) }),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // For value "21" and unit "℃" this reads as the localized label followed
                        // by " : 21℃".
                        HejhomeText(
                            text = "${stringResource(R.string.weather_temperature)} : ${it.value}${it.unit}",
                            style = HejhomeTheme.typography.label,
                            color = TextSecondary
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            tint = TextSecondary
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }
            }

            // The list order fixes the card order. A null unitField makes a card read-only, so
            // only pressure and windspeed can be tapped.
            val infoFields = listOf(
                WeatherFieldConfig("pm25", R.drawable.ic_weather_pm25, R.string.weather_pm25, null),
                WeatherFieldConfig("humidity", R.drawable.ic_weather_humidity, R.string.weather_humidity, null),
                WeatherFieldConfig("pressure", R.drawable.ic_weather_pressure, R.string.weather_pressure, WeatherUnitField.PRESSURE),
                WeatherFieldConfig("windspeed", R.drawable.ic_weather_windspeed, R.string.weather_windspeed, WeatherUnitField.WINDSPEED)
            )

            // Only fields present in weatherItems are kept, so each index below maps to data that
            // exists.
            val availableInfoFields = infoFields.filter { field ->
                weatherItems.any { it.fieldName == field.fieldName }
            }

            // fieldName works as the key because each appears once in infoFields.
            items(
                count = availableInfoFields.size,
                key = { index -> availableInfoFields[index].fieldName }
            ) { index ->
                val field = availableInfoFields[index]
                // The filter above already guarantees a match, so this return is only a guard;
                // with duplicate names the first item wins.
                val item = weatherItems.firstOrNull { it.fieldName == field.fieldName } ?: return@items
                // The lambda is built only for cards with a unitField, and a null onClick leaves
                // the card without a click modifier.
                val onClick = field.unitField?.let { { onRequestUnitChange(it) } }
                WeatherDetailItem(
                    icon = field.iconRes,
                    label = stringResource(field.labelRes),
                    value = "${item.value}${item.unit}",
                    showArrow = field.unitField != null,
                    onClick = onClick
                )
            }

            if (deviceItems.isNotEmpty()) {
                // Keys join id and unit, so one device listed under two units gets two keys; each
                // pair must be unique because LazyColumn rejects duplicate keys.
                items(
                    count = deviceItems.size,
                    key = { index -> "${deviceItems[index].id}_${deviceItems[index].unit}" }
                ) { index ->
                    DashboardItem(
                        item = deviceItems[index],
                        tempUnit = tempUnit
                    )
                }
            }
        }
    }

    // The sheet is shown outside the Column for as long as unitChangeTarget is set, and the target
    // is paired with the chosen unit code on selection.
    uiState.unitChangeTarget?.let { target ->
        WeatherUnitBottomSheet(
            field = target,
            tempUnit = uiState.tempUnit,
            pressureUnit = uiState.pressureUnit,
            windSpeedUnit = uiState.windspeedUnit,
            onSelect = { unit -> onSelectUnit(target, unit) },
            onDismiss = onDismissUnitChange
        )
    }
}

/**
 * Draws one info card: an icon, a label that takes the spare width, the value, and an arrow when
 * the card is tappable.
 */
@Composable
private fun WeatherDetailItem(
    icon: Int,
    label: String,
    value: String,
    showArrow: Boolean,
    onClick: (() -> Unit)?
) {
    // The clickable modifier comes before the padding, so the padded area is tappable as well.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardBackground)
            .then(if (onClick != null) Modifier.combinedClickableWithoutEffect(onClick = onClick) else Modifier)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 8.dp)
                .size(22.dp),
            tint = TextPrimary
        )
        HejhomeText(
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    bottom = 8.dp
                ),
            text = label,
            style = HejhomeTheme.typography.body,
            color = TextPrimary
        )
        HejhomeText(
            text = value,
            style = HejhomeTheme.typography.body,
            color = TextSecondary
        )
        if (showArrow) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(22.dp),
                tint = TextSecondary
            )
        }
    }
}


/**
 * Draws one device card: its image, an optional room name followed by the device name, and the
 * formatted value.
 */
@Composable
private fun DashboardItem(
    item: HDashBoardBean,
    tempUnit: Int
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(CardBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        HejhomeImage(
            item.icon,
            Modifier
                .padding(vertical = 8.dp)
                .size(22.dp)
        )
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp)
        ) {
            if (item.roomName.isNotBlank()) {
                // With weight(1f, false) the room name shrinks and ends in an ellipsis only when
                // space runs short, which leaves room for the device name.
                HejhomeText(
                    modifier = Modifier.weight(1f, false),
                    text = item.roomName,
                    style = HejhomeTheme.typography.body,
                    color = TextPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The space separator is drawn only when a room name is shown.
                HejhomeText(
                    text = " ",
                    style = HejhomeTheme.typography.body,
                    color = TextPrimary
                )
            }
            HejhomeText(
                text = item.name,
                style = HejhomeTheme.typography.body,
                color = TextPrimary,
                maxLines = 1
            )
        }
        HejhomeText(
            text = formatValue(item, tempUnit),
            style = HejhomeTheme.typography.body,
            color = TextSecondary
        )
    }
}

/**
 * Only tempUnit 2, with unit "℃" or "°C" and a numeric value, is converted. For example, "21.5"
 * becomes 21.5 × 9 / 5 + 32 = 70.7, shown as "70.7°F". Locale.ROOT keeps the decimal point a dot.
 */
private fun formatValue(item: HDashBoardBean, tempUnit: Int): String {
    val isTempUnit = item.unit == "℃" || item.unit == "°C"
    val value = item.value.toDoubleOrNull()
    // tempUnit 2 shows Celsius readings converted to Fahrenheit
    return if (tempUnit == 2 && isTempUnit && value != null) {
        val fahrenheit = value * 9 / 5 + 32
        "${"%.1f".format(Locale.ROOT, fahrenheit)}°F"
    } else {
        // Any other case shows the raw value text, followed by the unit when the unit is not
        // blank; "abc" with unit "℃" stays "abc℃".
        buildString {
            append(item.value)
            if (item.unit.isNotBlank()) {
                append(item.unit)
            }
        }
    }
}
