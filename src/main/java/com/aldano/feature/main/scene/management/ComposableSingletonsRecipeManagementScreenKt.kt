/*
 * Supplies one reusable composable that draws a drag-handle icon tinted with the theme's icon
 * colour and has no content description, so accessibility services skip it.
 */
package com.aldano.feature.main.scene.management

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.aldano.core.designsystem.R
import com.aldano.core.designsystem.theme.iconTint

@Suppress("ktlint")
internal object ComposableSingletonsRecipeManagementScreenKt {

    /**
     * The 8dp padding inside the 32dp size leaves a 16dp square for the drawable itself.
     */
    val `lambda-1`: @Composable (() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.ic_drag_handle),
            contentDescription = null,
            tint = iconTint(),
            modifier = Modifier.Companion
                .size(32.dp)
                .padding(8.dp)
        )
    }
}
