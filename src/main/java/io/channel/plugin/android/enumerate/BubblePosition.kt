package io.channel.plugin.android.enumerate

/**
 * Where the in-app message bubble shows on the screen.
 */
enum class BubblePosition {
    TOP,
    BOTTOM,
}
