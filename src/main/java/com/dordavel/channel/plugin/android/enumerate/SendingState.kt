package com.dordavel.channel.plugin.android.enumerate

/**
 * A message the user sent: waiting for the server's answer, or failed.
 */
enum class SendingState {
    WAITING,
    FAIL,
}
