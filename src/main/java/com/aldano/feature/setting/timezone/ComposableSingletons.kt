/*
 * Holds the timezone picker's title and button label as composable lambdas, created once in an
 * object; each reads its text from string resources and its style from the design theme when it is
 * composed.
 */
package com.aldano.feature.setting.timezone

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.textButtonColor

// Static composable content shared by the timezone picker screen.
internal object ComposableSingletons {
    /**
     * Limited to one line with an ellipsis, so a long translated title cannot wrap onto a second
     * line.
     */
    val titleText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.timezone_picker_title),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = HejhomeTheme.typography.titleStyle,
        )
    }

    /**
     * Takes a RowScope receiver so it can be passed where a button expects row content; its colour
     * comes from textButtonColor, not from the text style.
     */
    val textButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.timezone_picker_button),
            color = textButtonColor,
            style = HejhomeTheme.typography.buttonStyle,
        )
    }
}
