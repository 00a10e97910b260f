package io.channel.plugin.android.feature.lounge.screens

/**
 * The lounge's tabs, in their order.
 */
enum class LoungeScreenType {
    Home,
    Chats,
}
