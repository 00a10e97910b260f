package io.channel.plugin.android.store

import io.channel.plugin.android.feature.chat.enumerate.InputMode
import java.util.concurrent.ConcurrentHashMap

/**
 * The drafts of the user's chats: the text typed and the input it was typed in, by chat id.
 */
class TypingTextSaveStore private constructor() {
    /** Entries keyed by chat id; an upsert replaces the entry of the same chat. */
    class ChatEntries<V> {
        private val entries = ConcurrentHashMap<String, Pair<String, V>>()

        fun upsert(entry: Pair<String, V>) {
            entries[entry.first] = entry
        }

        operator fun get(chatId: String?): Pair<String, V>? = chatId?.let { entries[it] }
    }

    val savedInputModes = ChatEntries<InputMode>()
    val savedTexts = ChatEntries<String>()

    companion object {
        private val instance = TypingTextSaveStore()

        @JvmStatic
        fun get(): TypingTextSaveStore = instance
    }
}
