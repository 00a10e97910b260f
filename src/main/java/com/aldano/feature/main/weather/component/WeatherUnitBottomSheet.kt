/*
 * Shows a modal bottom sheet that lists the unit choices for one weather measurement and reports
 * the tapped choice's code to the caller. The field argument picks the option list. It also picks
 * which of the three current-unit arguments counts as selected. Each row compares its code with
 * that value to choose its text color. Tapping a row only calls onSelect, and the sheet itself
 * never calls onDismiss after a selection. Dismissal comes from the close button or the sheet's
 * own dismiss request, so the caller decides when to hide the sheet.
 */
package com.aldano.feature.main.weather.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.DividerColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.PrimaryColor
import com.aldano.core.designsystem.theme.SecondaryTextColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.feature.main.weather.UnitOption
import com.aldano.feature.main.weather.WeatherUnitField

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WeatherUnitBottomSheet(
    field: WeatherUnitField,
    tempUnit: Int,
    pressureUnit: Int,
    windSpeedUnit: Int,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // skipPartiallyExpanded = true opens the sheet straight to its full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Codes are numbered per field, so the same number means different units in different fields.
    // For example, 2 is °F for TEMP but m/s for WINDSPEED, so a code read without its field is
    // ambiguous.
    val options =
        when (field) {
            WeatherUnitField.TEMP ->
                listOf(
                    UnitOption("℃", 1),
                    UnitOption("°F", 2),
                )

            WeatherUnitField.PRESSURE ->
                listOf(
                    UnitOption("hPa", 1),
                    UnitOption("inHg", 2),
                    UnitOption("mmHg", 3),
                    UnitOption("mb", 4),
                )

            WeatherUnitField.WINDSPEED ->
                listOf(
                    UnitOption("mph", 1),
                    UnitOption("m/s", 2),
                    UnitOption("kph", 3),
                    UnitOption("km/h", 4),
                )
        }
    // Only the unit matching the current field is used, and the other two arguments are ignored. A
    // value that matches no option code, such as 0, leaves every row unhighlighted.
    val selectedValue =
        when (field) {
            WeatherUnitField.TEMP -> tempUnit
            WeatherUnitField.PRESSURE -> pressureUnit
            WeatherUnitField.WINDSPEED -> windSpeedUnit
        }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.White,
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(),
        ) {
            // Each option, the last one included, gets a divider below it, so the close button
            // always sits under a divider.
            options.forEach { option ->
                val isSelected = option.value == selectedValue
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .combinedClickableWithoutEffect { onSelect(option.value) }
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = option.label,
                        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                        color = if (isSelected) PrimaryColor else SecondaryTextColor,
                        textAlign = TextAlign.Center,
                        style = HejhomeTheme.typography.body,
                    )
                }
                HorizontalDivider(color = DividerColor)
            }

            // The outer 24.dp padding comes before the background and the click handler, so that
            // margin stays untinted and does not respond to taps. The inner padding lies inside
            // the rounded button.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(24.dp)
                        .background(PrimaryColor, RoundedCornerShape(16.dp))
                        .combinedClickableWithoutEffect { onDismiss() }
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.close),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = HejhomeTheme.typography.body,
                )
            }
        }
    }
}
