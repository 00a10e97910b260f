package com.dordavel.channel.plugin.android.model.etc

/** A typing event of the user in a chat: [action] is "start" or "stop". */
data class Typing(val action: String, val chatId: String) {
    companion object {
        @JvmStatic
        fun create(action: String, chatId: String): Typing = Typing(action, chatId)
    }
}
