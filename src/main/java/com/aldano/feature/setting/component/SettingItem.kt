/*
 * Renders one settings row: a name and optional description on the left, and trailing content
 * chosen by the variant of SettingItemType on the right. SettingItem reads every displayed value
 * from the passed type, so the caller must pass a new type to change what is shown. Row taps go to
 * onClick, while the Toggle switch reports through the type's own checked callback.
 * ChevronRightIcon is the shared trailing arrow used by several variants.
 */
package com.aldano.feature.setting.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.component.HejhomeImage
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.iconColor
import com.aldano.core.designsystem.theme.notificationDotColor
import com.aldano.core.designsystem.theme.placeholderBackgroundColor
import com.aldano.core.designsystem.theme.placeholderIconColor
import com.aldano.core.designsystem.theme.subTextColor
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.feature.setting.R

/**
 * Trailing arrow with no content description, tinted with the theme's iconColor.
 */
@Composable
private fun ChevronRightIcon() {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowRight,
        contentDescription = null,
        tint = iconColor(),
    )
}

/**
 * The row is at least 48dp tall and grows to fit a name plus a description. The click modifier is
 * attached even when onClick is null; a tap then does nothing, because onClick?.invoke() skips the
 * call.
 */
@Composable
internal fun SettingItem(
    type: SettingItemType,
    modifier: Modifier = Modifier,
    style: TextStyle = HejhomeTheme.typography.bodyMedium,
    color: Color = MaterialTheme.colorScheme.surface,
    onClick: (() -> Unit)? = null,
) {
    // Modifier order matters here: background comes before padding, so the color fills the 12dp
    // start and 8dp end padding too, while the click modifier comes after padding and so covers
    // only the inner content area.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .sizeIn(minHeight = 48.dp)
                .background(color)
                .padding(start = 12.dp, end = 8.dp)
                .combinedClickableWithoutEffect { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // weight(1f) gives the text column the width left over after the spacer and trailing row
        // are measured, so a long name is ellipsized instead of pushing the trailing control out
        // of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            HejhomeText(
                text = type.name,
                modifier = Modifier.padding(horizontal = 4.dp),
                style = style,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // Read into a local so the null check can smart-cast it; when it is null the second
            // line is left out entirely and the name stays vertically centered on its own.
            val description = type.description
            if (description != null) {
                HejhomeText(
                    text = description,
                    modifier = Modifier.padding(start = 4.dp, top = 2.dp),
                    color = subTextColor(),
                    style = HejhomeTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // Keeps an 8dp gap between the text and the trailing content, even when the text column is
        // squeezed.
        Spacer(modifier = Modifier.width(8.dp))

        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            when (type) {
                is SettingItemType.Empty -> {
                    // The dot is drawn 4dp before the arrow, and for Empty the arrow is shown
                    // whether or not the dot is.
                    if (type.showNotificationDot) {
                        Icon(
                            painter = painterResource(R.drawable.icon2),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 4.dp),
                            tint = notificationDotColor(),
                        )
                    }
                    ChevronRightIcon()
                }

                is SettingItemType.Text -> {
                    // Button-styled text gets a pill outline in the text color and no line limit
                    // or ellipsis. A null text renders as an empty string in both branches, so a
                    // button variant with null text shows an empty outlined pill.
                    if (type.isButtonText) {
                        Box(
                            modifier =
                                Modifier
                                    .border(1.dp, type.textColor, CircleShape)
                                    .padding(horizontal = 12.dp, vertical = 4.dp),
                        ) {
                            HejhomeText(
                                text = type.text ?: "",
                                color = type.textColor,
                                style = HejhomeTheme.typography.bodyMedium,
                            )
                        }
                    } else {
                        HejhomeText(
                            text = type.text ?: "",
                            color = type.textColor,
                            style = HejhomeTheme.typography.labelSmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The arrow appears only for plain text that has a click handler. For example,
                    // isButtonText=false with onClick set shows the text plus an arrow, while a
                    // button variant never shows one.
                    if (!type.isButtonText && onClick != null) {
                        ChevronRightIcon()
                    }
                }

                is SettingItemType.Toggle -> {
                    // The Switch is controlled: checked comes from type.isOn, so it flips on
                    // screen only after checked(it) runs and the caller supplies a type with the
                    // new value. Taps on the switch go to checked, not to the row's onClick.
                    Switch(
                        checked = type.isOn,
                        onCheckedChange = { type.checked(it) },
                        enabled = type.isEnabled,
                    )
                }

                is SettingItemType.Image -> {
                    // A null image is replaced by a 36dp placeholder circle holding a 24dp pencil
                    // icon, so the row's size is the same either way.
                    if (type.image != null) {
                        HejhomeImage(
                            image = type.image,
                            modifier =
                                Modifier
                                    .size(36.dp)
                                    .clip(CircleShape),
                            dimension = 768,
                        )
                    } else {
                        Box(
                            modifier =
                                Modifier
                                    .size(36.dp)
                                    .background(
                                        placeholderBackgroundColor(),
                                        CircleShape,
                                    ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                painter = painterResource(com.aldano.core.designsystem.R.drawable.common_placeholder_icon_pencil),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = placeholderIconColor(),
                            )
                        }
                    }
                    // Image rows always end with the arrow, whether or not an image is set.
                    ChevronRightIcon()
                }
            }
        }
    }
}
