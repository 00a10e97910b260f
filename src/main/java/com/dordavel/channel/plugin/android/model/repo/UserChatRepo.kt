package com.dordavel.channel.plugin.android.model.repo

import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.Session
import com.dordavel.channel.plugin.android.model.rest.UserChat
import io.channel.plugin.android.model.api.Bot
import io.channel.plugin.android.model.api.Manager

data class UserChatRepo(
    val userChat: UserChat?,
    val session: Session?,
    val message: Message?,
    val managers: List<Manager>?,
    val bot: Bot?,
)
