package io.channel.plugin.android.selector

import com.dordavel.channel.plugin.android.model.rest.Message
import io.channel.plugin.android.model.entity.ProfileEntity
import io.channel.plugin.android.store.ChannelOperationStore

object ProfileSelector {
    /** The operator who wrote a message, from the channel's operators; null for anyone else. */
    @JvmStatic
    fun getMessageAuthorProfile(message: Message): ProfileEntity? =
        if (message.personType == "manager") {
            ChannelOperationStore.get().operators.get().firstOrNull { it.id == message.personId }
        } else null
}
