/*
 * Selects what the card draws at the end of its top row: a clickable icon, an unavailable badge,
 * or nothing.
 */
package com.aldano.feature.main.scene

import androidx.annotation.DrawableRes
import com.aldano.feature.main.R

sealed interface SceneManualCardTrailing {
    data class More(
        @DrawableRes val iconRes: Int = R.drawable.ic_scene_more,
        val onClick: () -> Unit,
    ) : SceneManualCardTrailing

    data object None : SceneManualCardTrailing

    data object UnavailableBadge : SceneManualCardTrailing
}
