/*
 * Answers the unread-message badge by asking the Tuya message instance.
 */
package com.aldano.core.repository.impl

import com.aldano.core.repository.MessageRepository
import com.aldano.tuya.instance.TuyaMessageInstance
import javax.inject.Inject

class MessageRepositoryImpl @Inject constructor(
    private val messageInstance: TuyaMessageInstance,
) : MessageRepository {

    override suspend fun hasUnreadMessages(): Boolean = messageInstance.hasUnreadMessages()
}
