/*
 * Keeps the country picker's fixed composable pieces as lambdas stored once in an object, so every
 * use gets the same lambda instance. The pieces are a title text, a flag icon, a search hint, and
 * the search and close icons.
 */
package com.aldano.feature.auth.country.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.IconTintColor

internal object CountryPickerScreenSingletons {
    /**
     * The title stays on one line and ends in an ellipsis when it is too long.
     */
    val lambdaTextLabel: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.country_picker_title), style = HejhomeTheme.typography.titleStyle, overflow = TextOverflow.Ellipsis, maxLines = 1)
    }

    /**
     * A null contentDescription makes accessibility services treat this icon as decorative. The
     * search and close icons below do the same, and all three share IconTintColor.
     */
    val lambdaIconFlag: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(id = R.drawable.ic_flag),
            contentDescription = null,
            tint = IconTintColor
        )
    }

    val lambdaTextHint: @Composable (() -> Unit) = {
        Text(text = stringResource(id = R.string.country_search_hint))
    }

    val lambdaSearchIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = IconTintColor
        )
    }

    val lambdaCloseIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = IconTintColor
        )
    }
}
