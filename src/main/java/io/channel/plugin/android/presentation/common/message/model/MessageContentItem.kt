package io.channel.plugin.android.presentation.common.message.model

import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.model.rest.Marketing
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.MessageForm
import com.dordavel.channel.plugin.android.model.rest.WebPage
import io.channel.plugin.android.model.api.Button

/**
 * What a message shows: its text, files, web page, buttons and form, with the marketing it came by.
 */
internal data class MessageContentItem(
    val messageId: String?,
    val chatId: String?,
    val plainText: String?,
    val files: List<File>?,
    val webPage: WebPage?,
    val buttons: List<Button>?,
    val form: MessageForm?,
    val marketing: Marketing?,
) {
    companion object {
        fun from(message: Message) = MessageContentItem(
            messageId = message.id,
            chatId = message.chatId,
            plainText = message.plainText,
            files = message.files,
            webPage = message.webPage,
            buttons = message.buttons,
            form = message.form,
            marketing = message.marketing,
        )
    }
}
