/*
 * Keeps a stack of owner-color pairs in snapshot state; the newest pair's color is current, null
 * when empty.
 */
package com.aldano.core.designsystem.util

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Color

@Stable
class SystemBarColorController {

    internal val pairs = mutableStateListOf<Pair<Any, Color>>()

    fun pushColor(owner: Any, color: Color) {
        // Re-pushing an owner (matched by identity) moves it to the top.
        removeOwner(owner)
        pairs.add(Pair(owner, color))
    }

    fun currentColor(): Color? = pairs.lastOrNull()?.second

    fun removeOwner(owner: Any) { pairs.removeAll { pair -> pair.first === owner } }
}
