package com.dordavel.channel.plugin.android.enumerate

/**
 * How a plugin screen enters: without an animation, or sliding up from the bottom.
 */
enum class Transition {
    NONE,
    SLIDE_FROM_BOTTOM,
}
