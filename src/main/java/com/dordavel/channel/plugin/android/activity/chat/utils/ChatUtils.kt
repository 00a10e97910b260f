package com.dordavel.channel.plugin.android.activity.chat.utils

import android.app.Activity
import com.dordavel.channel.plugin.android.util.IntentUtils

object ChatUtils {
    private const val CHAT_ACTIVITY = "io.channel.plugin.android.feature.chat.ChatActivity"

    /** The chat screen's intent, carrying the page the chat was opened from. */
    @JvmStatic
    fun createChatActivityIntent(activity: Activity, page: String?): IntentUtils.Builder =
        IntentUtils.setNextActivity(activity, CHAT_ACTIVITY).putExtra("page", page)
}
