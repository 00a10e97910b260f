package com.dordavel.channel.plugin.android.activity.chat.listener

/** Told whether the user has text in the chat input. */
fun interface TypingListener {
    fun onTypingStateChange(isTyping: Boolean)
}
