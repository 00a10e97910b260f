/*
 * Draws a full-width, bordered, single-line field that shows the selected country's name and calls
 * onClick when tapped. The enabled flag controls both the click handling and the drop-down arrow,
 * so a disabled field shows only the name and ignores taps.
 */
package com.aldano.feature.auth.country.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.theme.BorderColor
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.TextPrimary
import com.aldano.core.designsystem.util.combinedClickableWithoutEffect
import com.aldano.feature.auth.AuthTestTags

@Composable
fun CountrySelectField(
    selectedCountryName: String,
    selectedCountryCode: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A blank name (empty or whitespace only) falls back to the string resource R.string.u1, so
    // the field never shows empty text.
    val displayName = selectedCountryName.ifBlank { stringResource(R.string.u1) }
    Box(modifier = modifier.fillMaxWidth()) {
        // When enabled is false, then() adds the empty Modifier, so no click handler is attached.
        // Padding comes last in the chain, so the border and click area enclose the 16dp inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("auth_country_selector")
                .border(1.dp, BorderColor, RoundedCornerShape(12.dp))
                .then(
                    if (enabled) Modifier.combinedClickableWithoutEffect(onClick = onClick)
                    else Modifier
                )
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The test tag is built from the country code rather than the shown text, so tests can
            // find the value even when the name falls back. Long names are cut to one line with an
            // ellipsis.
            HejhomeText(
                text = displayName,
                modifier = Modifier.testTag(AuthTestTags.countrySelectorValueTag(selectedCountryCode)),
                color = TextPrimary,
                style = HejhomeTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The arrow appears only when the field is clickable. Its null content description
            // keeps screen readers from announcing it.
            if (enabled) {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    tint = TextPrimary,
                )
            }
        }
    }
}
