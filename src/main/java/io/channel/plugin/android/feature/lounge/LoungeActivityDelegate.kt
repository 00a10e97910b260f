package io.channel.plugin.android.feature.lounge

import android.content.Intent
import com.dordavel.channel.plugin.android.activity.common.chat.ChatContentType
import com.dordavel.channel.plugin.android.enumerate.Transition
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType

/**
 * What the lounge's tab screens ask of the lounge activity.
 */
internal interface LoungeActivityDelegate {
    fun refreshLoungeData()

    fun onCloseButtonClick()

    fun switchTab(type: LoungeScreenType)

    fun showFileChooser(intent: Intent)

    fun startNewChat(transition: Transition)

    fun startChat(contentType: ChatContentType, chatId: String, transition: Transition)
}
