/*
 * introContent calls HejhomeTextField with an empty string, a platform placeholder resource and an
 * empty lambda, and introPreviewContent passes it to IntroLayout as content.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

internal val introContent: @Composable () -> Unit = {
    HejhomeTextField("", android.R.string.untitled, {})
}

internal val introPreviewContent: @Composable () -> Unit = {
    IntroLayout(
        android.R.string.untitled,
        content = introContent,
    )
}
