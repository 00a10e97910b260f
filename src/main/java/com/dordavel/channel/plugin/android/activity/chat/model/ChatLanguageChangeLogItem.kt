package com.dordavel.channel.plugin.android.activity.chat.model

import com.dordavel.channel.plugin.android.activity.chat.type.MessageType
import com.dordavel.channel.plugin.android.model.rest.Language
import com.dordavel.channel.plugin.android.model.rest.Message

/**
 * As a data class, equality and hashCode include every constructor value, the private
 * originMessage and availableLanguages among them.
 */
data class ChatLanguageChangeLogItem internal constructor(
    private val originMessage: Message,
    /**
     * [actualCurrentLanguageName] is the name of current language that has been applied in the messenger
     * */
    val actualCurrentLanguageName: String,
    /**
     * [actualCurrentLanguageCode] is the code that has been displayed in the messenger.
     * */
    val actualCurrentLanguageCode: String,
    /**
     * [expectedChangeLanguageCode] is the code of preferred language that user wants to change into.
     * */
    val expectedChangeLanguageCode: String,
    /**
     * [expectedChangeLanguageName] is the name of the preferred language [expectedChangeLanguageCode]
     * corresponding to.
     * */
    val expectedChangeLanguageName: String,
    /**
     * [isConfirm] will possess 2 states: true or false
     * 1. [isConfirm] is true when user has not responded yet whether they allow or deny to change
     * language in the messenger.
     * 2. [isConfirm] is false when user has chosen either allow or deny.
     * */
    val isConfirm: Boolean,
    val availableLanguages: List<Language>,
) : MessageItem {

    // Placed right after the message that caused the change log
    override fun getPrimaryKey(): Long = originMessage.createdAt + 1

    /**
     * The secondary key is the fixed type name, so two change logs built from messages with the
     * same createdAt get identical keys.
     */
    override fun getSecondaryKey(): String = type.name

    override fun getType(): MessageType = MessageType.LANGUAGE_CHANGE_LOG
}
