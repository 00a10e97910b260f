/*
 * Supplies sample renderings of SettingItem for each SettingItemType variant: Empty, Toggle, Text
 * and Image. The top-level values are composable lambdas built from the platform's untitled string
 * resource, so their labels do not depend on app resources. The @Preview functions use fixed
 * sample labels and the theme's subTextColor. Every sample passes only a type, so all other
 * SettingItem arguments keep their defaults.
 */
package com.aldano.feature.setting.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.aldano.core.designsystem.theme.HighlightColor
import com.aldano.core.designsystem.theme.subTextColor

/**
 * Smallest Empty row: only a name, so subName and showNotificationDot fall back to their defaults.
 */
private val previewEmpty = @Composable {
    SettingItem(
        type = SettingItemType.Empty(
            name = stringResource(android.R.string.untitled)
        ),
    )
}

/**
 * Same as the bare Empty row but with showNotificationDot set, to show the dot.
 */
private val previewEmptyChecked = @Composable {
    SettingItem(
        type = SettingItemType.Empty(
            name = stringResource(android.R.string.untitled),
            showNotificationDot = true,
        ),
    )
}

/**
 * Adds a subName to the dotted Empty row, covering a name with a secondary label.
 */
private val previewEmptyWithTitle = @Composable {
    SettingItem(
        type = SettingItemType.Empty(
            name = stringResource(android.R.string.untitled),
            subName = stringResource(android.R.string.untitled),
            showNotificationDot = true,
        ),
    )
}

/**
 * The switch is fixed on, and the no-op checked callback means no state changes when it is
 * toggled.
 */
private val previewToggle = @Composable {
    SettingItem(
        type = SettingItemType.Toggle(
            name = stringResource(android.R.string.untitled),
            isOn = true,
            checked = {},
        ),
    )
}

private val previewToggleWithSubtitle = @Composable {
    SettingItem(
        type = SettingItemType.Toggle(
            name = stringResource(android.R.string.untitled),
            subName = stringResource(android.R.string.untitled),
            isOn = true,
            checked = {},
        ),
    )
}

/**
 * Text row in the default color; the next two samples add textColor, then isButtonText.
 */
private val previewText = @Composable {
    SettingItem(
        type = SettingItemType.Text(
            name = stringResource(android.R.string.untitled),
            text = stringResource(android.R.string.untitled),
        ),
    )
}

private val previewTextWithColor = @Composable {
    SettingItem(
        type = SettingItemType.Text(
            name = stringResource(android.R.string.untitled),
            text = stringResource(android.R.string.untitled),
            textColor = HighlightColor,
        ),
    )
}

/**
 * Sets both HighlightColor and isButtonText, so the two options are seen together.
 */
private val previewTextWithColorChecked = @Composable {
    SettingItem(
        type = SettingItemType.Text(
            name = stringResource(android.R.string.untitled),
            text = stringResource(android.R.string.untitled),
            textColor = HighlightColor,
            isButtonText = true,
        ),
    )
}

/**
 * The image is given as a remote URL string rather than a drawable resource.
 */
private val previewImage = @Composable {
    SettingItem(
        type = SettingItemType.Image(
            name = stringResource(android.R.string.untitled),
            image = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/e7b5e1059c216ff37ab2320eb82c597d.png",
        ),
    )
}

@Preview
@Composable
private fun SettingItemDescriptionPreview(modifier: Modifier = Modifier) {
    // Blank text with isButtonText off covers a Text row that has no value beside its name and
    // subName.
    SettingItem(
        type =
            SettingItemType.Text(
                text = "",
                name = "항목 이름",
                isButtonText = false,
                textColor = subTextColor(),
                subName = "설명",
            ),
    )
}

@Preview
@Composable
private fun SettingItemDescriptionAndButtonPreview(modifier: Modifier = Modifier) {
    // Same labels as the previous preview, but with a non-empty text and isButtonText on.
    SettingItem(
        type =
            SettingItemType.Text(
                text = "계정 연동",
                name = "항목 이름",
                isButtonText = true,
                textColor = subTextColor(),
                subName = "설명",
            ),
    )
}

@Preview
@Composable
private fun SettingItemDescriptionAndButtonPreview2(modifier: Modifier = Modifier) {
    SettingItem(
        type =
            SettingItemType.Text(
                text = "계정 연동",
                name = "항목 이름",
                isButtonText = true,
                textColor = subTextColor(),
                subName = "설명",
            ),
    )
}

@Preview
@Composable
private fun SettingItemPreview(modifier: Modifier = Modifier) {
    // Button-style Text row without a subName, for comparison with the described variants above.
    SettingItem(
        type =
            SettingItemType.Text(
                text = "계정 연동",
                name = "항목 이름",
                isButtonText = true,
                textColor = subTextColor(),
            ),
    )
}
