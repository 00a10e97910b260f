package io.channel.plugin.android.socket

import com.dordavel.channel.plugin.android.model.etc.Typing
import com.dordavel.channel.plugin.android.util.L
import com.google.gson.JsonObject
import io.channel.plugin.android.network.ApiService
import java.util.concurrent.Executors

/** The plugin's live link to the chat server: tells it the user's typing in a chat. */
class SocketManager private constructor() {
    private val executor = Executors.newSingleThreadExecutor()

    fun typing(typing: Typing) {
        executor.execute {
            runCatching {
                val body = JsonObject().apply { addProperty("action", typing.action) }
                ApiService.execute("PUT", "front/user-chats/${typing.chatId}/typing", body)
            }.onFailure { L.e(it.message) }
        }
    }

    companion object {
        private val instance by lazy { SocketManager() }

        @JvmStatic
        fun get(): SocketManager = instance
    }
}
