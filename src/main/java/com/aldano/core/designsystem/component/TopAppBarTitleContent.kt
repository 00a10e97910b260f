/*
 * Composable lambda rendering TitleTopAppBar with a fixed title and the ic_top_app_bar drawable as
 * left icon.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable
import com.aldano.core.designsystem.R

internal val topAppBarTitleContent: @Composable () -> Unit = {
    TitleTopAppBar(
        title = "앱 정보",
        leftIcon = R.drawable.ic_top_app_bar
    )
}
