/*
 * Renders the controls of a bottom sheet for a device's operable data points: a row of icon tabs
 * with one tab per entry, and a detail block with a title, a round power toggle and a value label.
 * DeviceOperableDpTabs builds each tab through DeviceOperableDpTab and passes the list index both
 * to the colour palette and back through onClickTab. The selection itself is held by the caller,
 * which passes it back in as selectedIndex. DeviceOperableDpItem shows one entry and hands the
 * toggle to DeviceOperableDpPowerButton, with the on state and value text supplied from outside.
 * Two small helpers pick between two strings and join ids into a key.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.IconFontText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.dividerColor
import com.aldano.core.designsystem.theme.powerOnBackgroundColor
import com.aldano.core.designsystem.theme.powerOnColor
import com.aldano.core.designsystem.theme.primaryTextColor
import com.aldano.core.designsystem.theme.secondaryTextColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.core.model.ui.HOperableDp
import com.aldano.feature.main.R

@Composable
fun DeviceOperableDpTabs(
    operableDps: List<HOperableDp>,
    selectedIndex: Int,
    onClickTab: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed 64dp height minus 16dp of vertical padding on each side leaves 32dp, which is
        // enough room for the 24dp tabs.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each box has weight 1f, so the tabs split the row evenly: with four entries,
                // each box takes a quarter of the width. An empty list leaves the row blank at its
                // fixed height. A selectedIndex outside the list, such as -1, highlights no tab.
                operableDps.forEachIndexed { index, operableDp ->
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A null iconFont becomes an empty icon name through orEmpty.
                        DeviceOperableDpTab(
                            icon = operableDp.iconFont.orEmpty(),
                            color = OperableDpColorPalette.getColor(index),
                            isSelected = index == selectedIndex,
                            onClick = { onClickTab(index) },
                        )
                    }
                }
            }
        }
        HorizontalDivider(
            color = dividerColor(),
        )
        // Soft shadow fading out below the divider
        val shadowBrush = Brush.verticalGradient(
            colors = listOf(
                Color.Black.copy(alpha = 0.08f),
                Color.Transparent,
            ),
        )
        // This 6dp strip is painted from 8% black at the top to transparent at the bottom.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp)
                .background(brush = shadowBrush),
        )
    }
}

@Composable
fun DeviceOperableDpItem(
    operableDp: HOperableDp,
    isOn: Boolean,
    valueText: String,
    onTogglePower: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 32dp spacing separates the title from the button-and-value group, which uses a tighter
    // 12dp inside.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HejhomeText(
            text = operableDp.title,
            color = primaryTextColor(),
            style = HejhomeTheme.typography.body,
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            DeviceOperableDpPowerButton(
                isOn = isOn,
                onClick = onTogglePower,
            )
            HejhomeText(
                text = valueText,
                style = HejhomeTheme.typography.body,
                color = secondaryTextColor,
            )
        }
    }
}

@Composable
fun DeviceOperableDpTab(
    icon: String,
    color: Color,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unselected tabs keep their palette hue at 35% alpha, so the hue tells entries apart and full
    // opacity marks the selected one.
    val tabColor = if (isSelected) color else color.copy(alpha = 0.35f)
    // The 24dp box matches the 24sp icon size. The test tag lets UI tests find each tab.
    Box(
        modifier = modifier
            .size(24.dp)
            .testTag("DeviceOperableDpTab")
            .combinedClickableWithoutEffect(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        IconFontText(
            iconName = icon,
            color = tabColor,
            fontSize = 24.sp,
        )
    }
}

@Composable
fun DeviceOperableDpPowerButton(
    isOn: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // borderColor also tints the icon below, so the ring and the icon always share one colour.
    // When off, both use the primary text colour on a transparent fill.
    val borderColor = if (isOn) powerOnColor else primaryTextColor()
    val backgroundColor = if (isOn) powerOnBackgroundColor else Color.Transparent
    Box(
        modifier = modifier
            .size(70.dp)
            .testTag("DeviceOperableDpPowerButton")
            .semantics {
                // The icon has no contentDescription, so this on/off state description is the only
                // state that accessibility services receive.
                stateDescription = if (isOn) "on" else "off"
            }
            .background(color = backgroundColor, shape = CircleShape)
            .border(width = 1.dp, color = borderColor, shape = CircleShape)
            .combinedClickableWithoutEffect(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            modifier = Modifier.size(32.dp),
            painter = painterResource(id = R.drawable.ic_power),
            contentDescription = null,
            tint = borderColor,
        )
    }
}

/**
 * This is a plain two-way choice, for example pickOnOffText(true, "On", "Off") returns "On".
 */
fun pickOnOffText(currentValue: Boolean, onText: String, offText: String): String {
    return if (currentValue) onText else offText
}

/**
 * The two ids are joined with a colon, for example devId "abc" and dpId "1" give "abc:1".
 */
fun buildDpKey(devId: String, dpId: String): String = "$devId:$dpId"
