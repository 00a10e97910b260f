package com.dordavel.channel.plugin.android.bind

/**
 * Names a kind of work a controller runs at most once at a time.
 */
enum class BindAction {
    FETCH_LOUNGE,
}
