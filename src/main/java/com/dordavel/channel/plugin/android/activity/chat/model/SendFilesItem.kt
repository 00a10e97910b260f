/*
 * Represents a batch of picked files as a send item whose row type and primary key follow its
 * sending state. recreate starts a fresh attempt: createdAt and the default requestId are
 * recomputed from the current time. recreateWithSendingStateOf keeps both and swaps only the
 * state. The first file's name and URI are read once from files.
 */
package com.dordavel.channel.plugin.android.activity.chat.model

import android.net.Uri
import com.dordavel.channel.plugin.android.activity.chat.type.ContentType
import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import com.dordavel.channel.plugin.android.enumerate.SendingState
import com.dordavel.channel.plugin.android.model.source.photopicker.FileItem
import com.dordavel.channel.plugin.android.util.Utils

class SendFilesItem(
    chatId: String?,
    page: String?,
    val files: List<FileItem>,
    createdAt: Long = System.currentTimeMillis(),
    requestId: String = Utils.generateRequestId(createdAt),
    sendingState: SendingState = SendingState.WAITING
): SendItem(
    chatId,
    page,
    createdAt,
    requestId,
    sendingState
)  {
    val firstFileName = files.firstOrNull()?.name ?: ""
    val firstFileUri: Uri? = files.firstOrNull()?.uri
    val filesCount = files.size

    override fun recreate(): SendItem = SendFilesItem(
        chatId = chatId,
        page = page,
        files = files,
        sendingState = SendingState.WAITING
    )

    override fun recreateWithSendingStateOf(newState: SendingState): SendItem =
        SendFilesItem(
            chatId = chatId,
            page = page,
            files = files,
            createdAt = this.createdAt,
            requestId = this.requestId,
            sendingState = newState
        )

    override fun getContentType() = ContentType.FILE

    /**
     * Returns -1 when no file has that name; with duplicate names the first index wins.
     */
    fun getIndexOfFileName(fileName: String): Int {
        return files
            .indexOfFirst { it.name == fileName }
    }

    override fun getType(): MessageType {
        return if (state == SendingState.FAIL) {
            MessageType.FAILED_FILE
        } else {
            MessageType.SENDING_FILE
        }
    }

    fun hasSingleFile(): Boolean = filesCount == 1

    /**
     * Also true for an empty list, since only a count of exactly one is single.
     */
    fun hasMultipleFiles(): Boolean = hasSingleFile().not()

    /**
     * A failed batch keys at MAX_VALUE - 1 and any other state at MAX_VALUE, so the two never
     * share a key.
     */
    override fun getPrimaryKey(): Long =
        if (state == SendingState.FAIL) {
            Long.MAX_VALUE - 1
        } else {
            Long.MAX_VALUE
        }

    override fun shouldShowTempMessage(): Boolean {
        return false
    }
}
