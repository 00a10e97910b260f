package io.channel.plugin.android.feature.lounge.screens

import android.content.Context
import io.channel.plugin.android.base.contract.BasePresenterContract

/**
 * The lounge's chats tab. The chat list and the chat screen are not part of this build, so the tab
 * shows nothing.
 */
internal class ChatsScreenView(context: Context) : TabScreenView<BasePresenterContract>(context) {
    override val presenter: BasePresenterContract? = null

    override fun onInitialize() {}
}
