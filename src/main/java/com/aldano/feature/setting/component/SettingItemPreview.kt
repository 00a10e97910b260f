package com.aldano.feature.setting.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.aldano.core.designsystem.theme.HighlightColor

/**
 * Every preview fills its texts with the platform untitled string, so none depends on this
 * module's own resources.
 */
private val previewEmpty = @Composable {
    SettingItem(
        itemType = SettingItemType.Empty(
            name = stringResource(android.R.string.untitled)
        ),
    )
}

/**
 * Same as previewEmpty except showNotificationDot is true; "Checked" in these names refers to that
 * flag or to buttonText.
 */
private val previewEmptyChecked = @Composable {
    SettingItem(
        itemType = SettingItemType.Empty(
            name = stringResource(android.R.string.untitled),
            showNotificationDot = true,
        ),
    )
}

/**
 * Combines a title with the notification dot in one item.
 */
private val previewEmptyWithTitle = @Composable {
    SettingItem(
        itemType = SettingItemType.Empty(
            name = stringResource(android.R.string.untitled),
            title = stringResource(android.R.string.untitled),
            showNotificationDot = true,
        ),
    )
}

private val previewToggle = @Composable {
    SettingItem(
        itemType = SettingItemType.Toggle(
            name = stringResource(android.R.string.untitled),
            isChecked = true,
            onCheckedChange = {},
        ),
    )
}

private val previewToggleWithSubtitle = @Composable {
    SettingItem(
        itemType = SettingItemType.Toggle(
            name = stringResource(android.R.string.untitled),
            description = stringResource(android.R.string.untitled),
            isChecked = true,
            onCheckedChange = {},
        ),
    )
}

private val previewText = @Composable {
    SettingItem(
        itemType = SettingItemType.Text(
            name = stringResource(android.R.string.untitled),
            text = stringResource(android.R.string.untitled),
        ),
    )
}

private val previewTextWithColor = @Composable {
    SettingItem(
        itemType = SettingItemType.Text(
            name = stringResource(android.R.string.untitled),
            text = stringResource(android.R.string.untitled),
            textColor = HighlightColor,
        ),
    )
}

/**
 * The only difference from previewTextWithColor is buttonText = true.
 */
private val previewTextWithColorChecked = @Composable {
    SettingItem(
        itemType = SettingItemType.Text(
            name = stringResource(android.R.string.untitled),
            text = stringResource(android.R.string.untitled),
            textColor = HighlightColor,
            buttonText = true,
        ),
    )
}

/**
 * The image is given as a remote URL string rather than a bundled resource.
 */
private val previewImage = @Composable {
    SettingItem(
        itemType = SettingItemType.Image(
            name = stringResource(android.R.string.untitled),
            data = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/e7b5e1059c216ff37ab2320eb82c597d.png",
        ),
    )
}
