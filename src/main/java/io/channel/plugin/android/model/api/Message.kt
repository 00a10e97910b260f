/*
 * Derives display facts from a REST Message: whether its root may render, a plain-text summary,
 * and whether a bot sender has a FRONTALF id.
 */
package io.channel.plugin.android.model.api

import com.dordavel.channel.plugin.android.model.rest.Message
import io.channel.plugin.android.util.MessageParserUtils

/**
 * True with no alf thread; otherwise only when completed is exactly true, so a null completed
 * counts as unfinished.
 */
val Message.canRenderRootMessage: Boolean
    get() = alfThread
        ?.let { it.completed == true }
        ?: true

val Message.plainText2: String?
    get() = this.chatId?.let { chatId ->

        val plainTextFromBlock = this
            .blocks
            ?.takeIf { it.isNotEmpty() }
            ?.let { blocks ->
                MessageParserUtils.parseBlocks(
                    blocks,
                    this.marketing,
                    chatId
                )
            }
            ?.plainText

        // Null without a chatId; empty or missing blocks fall back to the web page URL.
        plainTextFromBlock ?: this.webPage?.url
    }

fun Message.isSentFromFrontAlf(): Boolean {
    // Only the part before the first hyphen is compared, so "FRONTALF-1" matches.
    val personIdPrefix = personId?.split("-")?.firstOrNull()
    return personType == "bot" && personIdPrefix == "FRONTALF"
}
