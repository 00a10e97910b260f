package com.aldano.feature.setting.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.aldano.core.designsystem.theme.subTextColor

@Preview
@Composable
private fun SettingItemDescriptionPreview(modifier: Modifier = Modifier) {
    // Plain-text branch with a description. onClick is set on the type but not passed to
    // SettingItem, so no chevron appears.
    SettingItem(
        type =
            SettingItemType.Text(
                text = "",
                name = "항목 이름",
                isButtonText = false,
                textColor = subTextColor(),
                description = "설명",
                onClick = {},
            ),
    )
}

@Preview
@Composable
private fun SettingItemDescriptionAndButtonPreview(modifier: Modifier = Modifier) {
    // Button-style text with a description. Button text never shows a chevron.
    SettingItem(
        type =
            SettingItemType.Text(
                text = "계정 연동",
                name = "항목 이름",
                isButtonText = true,
                textColor = subTextColor(),
                description = "설명",
                onClick = {},
            ),
    )
}

@Preview
@Composable
private fun SettingItemDescriptionAndButtonPreview2(modifier: Modifier = Modifier) {
    // Same as above, but without an onClick on the type.
    SettingItem(
        type =
            SettingItemType.Text(
                text = "계정 연동",
                name = "항목 이름",
                isButtonText = true,
                textColor = subTextColor(),
                description = "설명",
            ),
    )
}

@Preview
@Composable
private fun SettingItemPreview(modifier: Modifier = Modifier) {
    // No description, so only the name line is drawn on the left.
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
