/*
 * Shows a centred, scrollable empty state made of an illustration, a caller-chosen message and a
 * fixed button that hands control back through a create-recipe callback.
 */
package com.aldano.feature.main.scene

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.component.HejhomeText
import com.aldano.core.designsystem.component.StyledButton
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.SubTextColor

@Composable
fun recipeEmptyContents(
    @StringRes textRes: Int,
    onClickCreateRecipe: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The content has a fixed height: a 180dp image, the text, a 56dp spacer and a 56dp button.
    // verticalScroll keeps all of it reachable when the available height is shorter.
    // Arrangement.Top stacks the items from the top rather than centring them vertically.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // The image is decorative, so contentDescription is null and accessibility services skip
        // it.
        Image(
            painter = painterResource(R.drawable.t),
            contentDescription = null,
            modifier = Modifier.size(180.dp),
            contentScale = ContentScale.Fit,
        )
        // Only the message varies per caller. textRes is resolved through stringResource in the
        // current configuration, so it must be a valid string resource id.
        HejhomeText(
            text = stringResource(textRes),
            color = SubTextColor,
            style = HejhomeTheme.typography.body,
            align = TextAlign.Center,
        )
        Spacer(Modifier.height(56.dp))
        // The label is a fixed design-system string, unlike the message above. A tap only invokes
        // onClickCreateRecipe, and the caller decides what happens next.
        StyledButton(
            text = R.string.r,
            onClick = onClickCreateRecipe,
            modifier = Modifier
                .width(260.dp)
                .height(56.dp),
            cornerRadius = 16.dp,
        )
    }
}
