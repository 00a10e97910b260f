package com.dordavel.channel.plugin.android.enumerate

/**
 * What a link in the messenger opens.
 */
enum class LinkType {
    URL,
}
