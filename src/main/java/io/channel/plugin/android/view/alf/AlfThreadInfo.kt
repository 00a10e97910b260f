/*
 * Turns a map of messages keyed by id, plus streamed text deltas keyed by message id, into what a
 * view needs to show an Alf thread's latest step. Thread messages are filtered and ordered by
 * creation time, and the last one supplies the title, the icon and the plain text. Plain text
 * comes from the message's progress when it is present, and is otherwise rebuilt from its deltas.
 * All properties are computed once, at construction.
 */
package io.channel.plugin.android.view.alf

import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.model.rest.Message
import io.channel.plugin.android.model.api.MessageAlfProgress
import io.channel.plugin.android.model.socket.Delta

data class AlfThreadInfo(
    val messageMap: Map<String, Message>,
    val deltaMap: Map<String, List<Delta>>
) {
    val threadMessages: List<Message> = messageMap.values
        .filter { it.alfThreadMsg }
        .sortedBy { it.createdAt }

    private val lastMessage: Message? = threadMessages.lastOrNull()

    private val lastAlfProgress: MessageAlfProgress? = lastMessage?.alfProgress

    /**
     * Reads the first root-flagged message in the map's iteration order; false when no root exists
     * or its thread data is null.
     */
    val isAlfThreadCompleted: Boolean = messageMap.values.firstOrNull { it.alfThreadRoot }?.alfThread?.completed ?: false

    val lastTitle: String? = lastAlfProgress?.title

    val lastPlainText: String? = lastMessage?.id?.let { getPlainTextByMessageId(it) }

    /**
     * Returns an empty string, not null, when the progress text is empty and no deltas exist;
     * deltas with indices 0, 1 and 3 yield only the first two values.
     */
    fun getPlainTextByMessageId(messageId: String): String? {
        val targetAlfProgress = messageMap[messageId]?.alfProgress
        val plainTextFromProgress = targetAlfProgress?.plainText
        if (!plainTextFromProgress.isNullOrEmpty()) {
            return targetAlfProgress?.plainText
        }

        // Joins the deltas in index order, stopping at the first missing index
        return deltaMap[messageId]?.sortedBy { it.index }
            .orEmpty()
            .foldIndexed(StringBuilder()) { position, acc, delta ->
                if (delta.index != position) return acc.toString()
                acc.append(delta.value)
            }.toString()
    }

    /**
     * A null or unrecognised icon name falls back to the filled Alf icon.
     */
    fun lastIcon(): Int {
        return when (lastAlfProgress?.iconName) {
            "chat-Progress" -> {
                R.drawable.ch_icon_chat_progress
            }
            "search" -> {
                R.drawable.ch_icon_search
            }
            "alf-filled" -> {
                R.drawable.ch_icon_alf_filled
            }
            else -> R.drawable.ch_icon_alf_filled
        }
    }

    /**
     * True for "alf-filled", for any unknown name and when there is no progress at all.
     */
    fun shouldSpin(): Boolean = lastIcon() == R.drawable.ch_icon_alf_filled
}
