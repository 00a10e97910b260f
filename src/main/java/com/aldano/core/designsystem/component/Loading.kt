package com.aldano.core.designsystem.component

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.designsystem.theme.primary
import com.aldano.core.designsystem.theme.scrim
import com.aldano.core.designsystem.theme.surface
import com.aldano.core.designsystem.theme.white
import com.aldano.core.designsystem.util.clickableWithoutEffect

/**
 * Full-screen progress overlay. The scrim swallows taps so the screen below cannot be used while
 * it shows; an optional text explains what is in progress.
 */
@Composable
fun LoadingIndicator(text: String? = null) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(scrim)
            .clickableWithoutEffect(onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator(color = primary)
            if (text != null) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(text = text, color = white, style = HejhomeTheme.typography.body)
            }
        }
    }
}

/**
 * Layout of the sign-in and account screens: a top bar with a back button, a large title and the
 * screen's content below it, scrolling together.
 */
@Composable
fun IntroLayout(
    @StringRes title: Int,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(surface),
    ) {
        TitleTopAppBar(title = "", onLeftClick = onBack)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(title),
                style = HejhomeTheme.typography.headline,
                modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
            )
            content()
        }
    }
}
